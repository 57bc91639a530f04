/*
 * Shows a line of text in which every character has its own colour and one bold character, in a
 * changing colour, moves along the text. A java.util.Timer thread posts UPDATE_TEXTVIEW messages
 * to a Handler. The Handler rebuilds the coloured text on the UI thread from charArray,
 * animationCount and colorCount. Three buttons open dialogs that change the text size, pick one of
 * six asset typefaces, or replace the text; replacing the text restarts the timer.
 */
package com.dalsanix.bright.flash.lights.free.flashtext;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanix.bright.flash.lights.free.R;
import com.dalsanix.bright.flash.lights.free.adapter.ListAdapter1;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class TextAnimation extends Activity implements View.OnClickListener {
	private TextView coloringTex;
	private ImageView fontSize, fontStyle, editBtn;

	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private Handler mHandler = null;
	private final static int UPDATE_TEXTVIEW = 0;
	private static int delay = 100;
	private static int period = 100;
	private boolean isPause = false;
	/**
	 * This field is static, so it keeps its value across instances of this activity. The timer
	 * thread increments it, and updateTextView wraps it back to 0 once it reaches the text length.
	 */
	private static int animationCount = 0;
	char[] charArray;
	/**
	 * Starts at -1 so that the first update's increment makes it 0.
	 */
	private int colorCount = -1;

	/**
	 * Colour names used in Html font tags. The moving character cycles through all 25 entries, and
	 * every other character takes the entry at its index modulo 25.
	 */
	private String[] color = { "Blue", "Green", "Lime", "Maroon", "Navy",
			"Purple", "Red", "Silver", "DarkGreen",
			"LightCoral", 
			"Magenta",
			"Maroon",
			"Navy",
			"Orange",
			"Plum",
			"Red",
			"Silver",
			"Snow",
			"Tan",
			"Violet",
			"White",
			"Yellow",
			"Wheat",
			"Teal",
			"SeaGreen" };

	private int currentProgressSize = 4;
	private String[] abcFont = { "abc", "abc", "abc", "abc", "abc", "abc" };

	private Typeface[] font = new Typeface[6];
	PublisherInterstitialAd interstitialAd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.text_screen);
		BannerAdmob();

		coloringTex = findViewById(R.id.coloringTex);
		fontSize = findViewById(R.id.fontSize);
		fontStyle = findViewById(R.id.fontStyle);
		editBtn = findViewById(R.id.editBtn);

		font[0] = Typeface.createFromAsset(getAssets(), "Font/UMBRAN.TTF");

		font[1] = Typeface.createFromAsset(getAssets(), "Font/UPTINEON.TTF");

		font[2] = Typeface.createFromAsset(getAssets(), "Font/verdanaz.ttf");

		font[3] = Typeface.createFromAsset(getAssets(), "Font/VICTORNN.TTF");

		font[4] = Typeface.createFromAsset(getAssets(), "Font/VINETAN.TTF");
		font[5] = Typeface.createFromAsset(getAssets(), "Font/WEIDMNB.TTF");

		coloringTex.setText("Blinking Text..");
		charArray = coloringTex.getText().toString().toCharArray();
		// The handler is only created after this call, and sendMessage drops any tick that fires
		// while mHandler is still null.
		startTimer();

		mHandler = new Handler() {

			public void handleMessage(Message msg) {

				switch (msg.what) {
				case UPDATE_TEXTVIEW:
					updateTextView();
					break;
				}
			}
		};

		fontSize.setOnClickListener(this);
		fontStyle.setOnClickListener(this);
		editBtn.setOnClickListener(this);
	}

	private void updateTextView() {
		colorCount++;
		// Example: with the 15-character "Blinking Text.." and animationCount 3, the 'n' at index
		// 3 is bold in color[colorCount], 'B' is Blue and 'l' is Green. If the text is replaced by
		// a shorter one, animationCount can be past its end, and this check resets it to 0.
		if (animationCount >= charArray.length) {
			animationCount = 0;
		}
		if (colorCount >= color.length) {
			colorCount = 0;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < charArray.length; i++) {
			// The user's characters are text, not markup.
			String character = TextUtils.htmlEncode(String.valueOf(charArray[i]));
			if (i == animationCount) {
				sb.append("<html><font color=" + color[colorCount] + ">"
						+ "<b>" + character + "</b>" + "</font></html>");
			} else {
				sb.append("<html><font color=" + color[i % color.length] + ">" + character
						+ "</font></html>");
			}
		}
		// Each character sits in its own font tag, and Html.fromHtml turns the tags into colour
		// and bold spans.
		coloringTex.setText(Html.fromHtml(sb.toString()));
	}

	private void startTimer() {

		try {

			if (mTimer == null) {

				mTimer = new Timer();

			}

			if (mTimerTask == null) {

				// The task runs on the Timer's single thread, so runs never overlap. Each run
				// sends the update, sleeps in 100 ms steps for as long as isPause is true, and
				// only then moves the highlight on.
				mTimerTask = new TimerTask() {

					@Override
					public void run() {

						sendMessage(UPDATE_TEXTVIEW);

						do {

							try {

								Thread.sleep(100);

							} catch (InterruptedException e) {

							}

						} while (isPause);

						animationCount++;

					}

				};

			}

			if ((mTimer == null) || (mTimerTask == null)) {

				return;

			}

			mTimer.schedule(mTimerTask, delay, period);

		} catch (Exception e) {

		}

	}

	/**
	 * A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null here and
	 * the next startTimer builds new ones.
	 */
	private void stopTimer() {

		if (mTimer != null) {

			mTimer.cancel();

			mTimer = null;

		}

		if (mTimerTask != null) {

			mTimerTask.cancel();

			mTimerTask = null;

		}

	}

	/**
	 * Message.obtain takes a pooled message with what set to id and mHandler as its target.
	 * mHandler runs handleMessage on the UI thread, where onCreate created it.
	 */
	public void sendMessage(int id) {

		if (mHandler != null) {

			Message message = Message.obtain(mHandler, id);

			mHandler.sendMessage(message);

		}

	}

	private void textPopup() {
		final Dialog dialog = new Dialog(TextAnimation.this,
				R.style.CustomStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		dialog.setContentView(R.layout.text_popup);

		final EditText numberEditText = dialog.findViewById(R.id.numberEditText);
		Button okBtn = dialog.findViewById(R.id.okBtn);

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On empty input the timer keeps running and the dialog stays open.
				if (numberEditText.length() > 0) {
					// The new text gets a fresh Timer. animationCount is not reset here, so
					// updateTextView wraps it on the next tick.
					stopTimer();
					coloringTex.setText(numberEditText.getText().toString());
					charArray = numberEditText.getText().toString()
							.toCharArray();
					startTimer();
					dialog.cancel();
				} else {
					Toast.makeText(TextAnimation.this, "Empty Input!",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer ends its background thread, so no more ticks are posted once the
		// activity is gone.
		stopTimer();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fontSize:
			fontSize();
			break;
		case R.id.fontStyle:
			fontStyle();
			break;
		case R.id.editBtn:
			textPopup();
			break;
		}

	}

	private void fontStyle() {
		final Dialog dialog = new Dialog(TextAnimation.this,
				R.style.CustomStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		dialog.setContentView(R.layout.font_popup);

		TextView hearderTxt = dialog.findViewById(R.id.hearderTxt);
		hearderTxt.setText("Font Style!");

		ListView listView = dialog.findViewById(R.id.listView);
		ListAdapter1 adapter = new ListAdapter1(this, R.layout.adapter, abcFont);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is the row index, which maps to the same typeface ListAdapter1 used for
				// that row.
				coloringTex.setTypeface(font[position]);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	private void fontSize() {
		final Dialog dialog = new Dialog(TextAnimation.this,
				R.style.CustomStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		dialog.setContentView(R.layout.seek_bar);

		TextView hearderTxt = dialog.findViewById(R.id.hearderTxt);
		hearderTxt.setText("Font Size!");

		final TextView startAlpha = dialog.findViewById(R.id.startAlpha);

		SeekBar seekBar = dialog.findViewById(R.id.seekBar);
		// The SeekBar's default maximum is 100, so the saved progress of 0 to 10 is kept as it is
		// when set before the maximum.
		seekBar.setProgress(currentProgressSize);
		seekBar.setMax(10);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				currentProgressSize = progress;
				startAlpha.setText("" + progress * 10);
				// setTextSize(float) takes scaled pixels, so progress 4 gives 40 sp and progress 0
				// gives size 0.
				coloringTex.setTextSize(progress * 10);
			}
		});
		dialog.show();
	}

	private void BannerAdmob() {
		AdView adView = this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
