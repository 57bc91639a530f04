// Stand-in for the ad library's banner view (the ad service is not rebuilt): it takes its place
// in the layout and stays empty, because no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing in this stub, whereas the real AdView requests a banner and shows it.
	 */
	public void loadAd(AdRequest request) {
	}
}
