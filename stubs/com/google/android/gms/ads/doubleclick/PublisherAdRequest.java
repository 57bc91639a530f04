// Stand-in for the ad library's PublisherAdRequest (the ad service is not rebuilt; no ad ever loads).
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
