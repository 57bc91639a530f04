// Stand-in for the ad library's AdListener (the ad service is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
