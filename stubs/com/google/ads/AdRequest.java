// Stand-in for the ad SDK's ad request: ads are a service that is not rebuilt.
package com.google.ads;

public class AdRequest {
}
