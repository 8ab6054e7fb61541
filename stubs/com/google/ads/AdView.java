// Stand-in for the ad SDK's banner: ads are a service that is not rebuilt. It is an empty
// layout, so it takes no room on the screen, and it shows no ad.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
