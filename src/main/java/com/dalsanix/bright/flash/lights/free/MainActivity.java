/*
 * Acts as the main menu. onCreate shows the layout, requests a banner ad and an interstitial ad,
 * and then registers this activity as the click listener of three buttons. onClick maps each
 * button id to one screen (FlashLight, Lamp or TextAnimation) and starts that screen on top of the
 * menu. The interstitial is shown from its own load callback, so it appears whenever loading
 * finishes while the menu is open.
 */
package com.dalsanix.bright.flash.lights.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dalsanix.bright.flash.lights.free.flashlight.FlashLight;
import com.dalsanix.bright.flash.lights.free.flashtext.TextAnimation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener {
	private Button flashLightBtn, lambBtn, textBlink;
	private SharedPreferences myPrefs;
	private SharedPreferences.Editor editor;
	PublisherInterstitialAd interstitialAd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_menu);
		BannerAdmob();
		InterstitialAdmob();
		flashLightBtn = findViewById(R.id.splash);
		lambBtn = findViewById(R.id.lambBtn);
		textBlink = findViewById(R.id.textBlink);
		flashLightBtn.setOnClickListener(this);
		lambBtn.setOnClickListener(this);
		textBlink.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Ids not listed here do nothing. The menu is not finished, so Back from a started screen
		// returns here.
		switch (view.getId()) {
		case R.id.splash:
			startActivity(new Intent(this, FlashLight.class));
			break;
		case R.id.lambBtn:
			startActivity(new Intent(this, Lamp.class));
			break;
			
		case R.id.textBlink:
			startActivity(new Intent(this, TextAnimation.class));
			break;
		}

	}

	private void BannerAdmob() {
		AdView adView = this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
	private void InterstitialAdmob() {

		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The check means show() is only called on an ad that reports itself ready.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});

	}
}
