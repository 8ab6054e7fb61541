// Stand-in for the ad SDK's banner size: ads are a service that is not rebuilt.
package com.google.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
