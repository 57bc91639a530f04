// Stand-in for the ad library's interstitial (the ad service is not rebuilt): a request never
// loads, so the listener is never called and there is nothing to show.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Ignores the request, unlike the real class, which fetches an ad and reports to the listener.
	 */
	public void loadAd(PublisherAdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Always false in this stub. The real interstitial reports true once a requested ad has
	 * loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
