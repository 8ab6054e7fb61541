// Stand-in for the push-ad SDK: push ads are a service that is not rebuilt; it sends none.
package com.OmMOZPfI.NMKyzclo89506;

import android.content.Context;

public class Airpush {
	public Airpush(Context context) {
	}

	public void startPushNotification(boolean testMode) {
	}
}
