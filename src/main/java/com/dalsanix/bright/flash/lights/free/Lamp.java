/*
 * Shows lamp images that the user can recolour by touch, or set to flash through a fixed cycle of
 * colours. onCreate wires every widget to this activity's click and touch handlers. A touch on a
 * lamp runs FloodFill with lambColor. The on/off button starts a java.util.Timer whose task posts
 * BLINK_SCREEN to a main-thread Handler, and each message runs blinkScreen to recolour one lamp.
 * The defaultlampNColor fields record the colour now filling each lamp and become the target of
 * its next fill. refreshLampImage must run after singleMode or the lamp bitmaps change, because it
 * resets both the images and those colours.
 */
package com.dalsanix.bright.flash.lights.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.dalsanix.bright.flash.lights.free.colorPopup.HSVColorPickerDialog;
import com.dalsanix.bright.flash.lights.free.colorPopup.HSVColorPickerDialog.OnColorSelectedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click and touch listener; each handler switches on the view id to find which
 * widget fired.
 */
@SuppressWarnings("deprecation")
public class Lamp extends Activity implements OnClickListener, OnTouchListener {
	private RelativeLayout parentLayout, colorPick, backColorPick;
	/**
	 * small_lamb holds the five small lamps, shown while singleMode is true; large_lamb holds
	 * lambLarge, shown otherwise; onClick keeps exactly one of them visible.
	 */
	private RelativeLayout small_lamb, large_lamb;
	private ImageView colorTick, menu, lamb1, lamb2, lamb3, lamb4, lamb5,
			sigle_lamp, multi_lamp, onOffImage, lambLarge;
	private TextView colourTextView, backColorTextView;
	/**
	 * Artwork for the chosen lamp style; menuPopup replaces both bitmaps and refreshLampImage
	 * copies them into the views.
	 */
	private Bitmap lampBitmap, lampLargeBitmap;
	/**
	 * Each defaultlampNColor is the colour the next fill on lamp N replaces; 0 means the lamp
	 * still shows its artwork, so the fill matches pixels whose ARGB value is 0. lambLarge shares
	 * defaultlamb1Color.
	 */
	private int backColor = 0, defaultlamb1Color = 0, lambColor = 0,
			defaultlamb2Color = 0, defaultlamb3Color = 0,
			defaultlamb4Color = 0, defaultlamb5Color = 0;
	private Boolean singleMode = true;
	/**
	 * Message code the timer posts to mHandler to run one blinkScreen step.
	 */
	private static final int BLINK_SCREEN = 0;
	/**
	 * Passed to Timer.schedule: the first blink comes 500 ms after start, then one about every 500
	 * ms.
	 */
	private static int delay = 500;
	private static int period = 500;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private Handler mHandler = null;
	/**
	 * While true, the timer task keeps sleeping after posting; because a Timer runs all its tasks
	 * on one thread, this also holds back later blinks.
	 */
	private boolean isPause = false;
	/**
	 * imageNo is 1 to 5 once incremented and picks the small lamp to blink; colorNo indexes
	 * animationColor, and starting at -1 makes the first blink use index 0.
	 */
	private int imageNo = 0, colorNo = -1;
	/**
	 * True while the blink timer is stopped; the onOffImage click flips it.
	 */
	private Boolean onOff = true;
	private MediaPlayer soundClick;
	PublisherInterstitialAd interstitialAd;
	/**
	 * Blink colours, used in order and wrapped; there are eight.
	 */
	private int[] animationColor = new int[] {
			Color.BLUE, Color.RED,
			Color.GREEN, Color.YELLOW, Color.CYAN, Color.MAGENTA,
			Color.DKGRAY, Color.LTGRAY, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lamp);
		InterstitialAdmob();
		parentLayout = findViewById(R.id.parentLayout);
		colorPick = findViewById(R.id.colorPick);
		backColorPick = findViewById(R.id.backColorPick);
		small_lamb = findViewById(R.id.small_lamb);
		large_lamb = findViewById(R.id.large_lamb);
		colorTick = findViewById(R.id.colorTick);
		menu = findViewById(R.id.menu);
		lamb1 = findViewById(R.id.lamb1);
		lamb2 = findViewById(R.id.lamb2);
		lamb3 = findViewById(R.id.lamb3);
		lamb4 = findViewById(R.id.lamb4);
		lamb5 = findViewById(R.id.lamb5);
		sigle_lamp = findViewById(R.id.sigle_lamp);
		multi_lamp = findViewById(R.id.multi_lamp);
		onOffImage = findViewById(R.id.onOffImage);
		lambLarge = findViewById(R.id.lambLarge);
		colourTextView = findViewById(R.id.colourTextView);
		backColorTextView = findViewById(R.id.backColorTextView);
		// Both bitmaps must be decoded before refreshLampImage below, which puts them into the
		// lamp views.
		lampBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_small1);
		lampLargeBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_large1);
		refreshLampImage();
		colorPick.setOnClickListener(this);
		backColorPick.setOnClickListener(this);
		colorTick.setOnClickListener(this);
		menu.setOnClickListener(this);
		sigle_lamp.setOnClickListener(this);
		multi_lamp.setOnClickListener(this);
		onOffImage.setOnClickListener(this);
		lamb1.setOnTouchListener(this);
		lamb2.setOnTouchListener(this);
		lamb3.setOnTouchListener(this);
		lamb4.setOnTouchListener(this);
		lamb5.setOnTouchListener(this);
		lambLarge.setOnTouchListener(this);
		parentLayout.setOnTouchListener(this);
		// Created on the main thread, so handleMessage runs there and blinkScreen can touch views
		// even though the Timer fires on its own thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case BLINK_SCREEN:
					blinkScreen();
					break;
				default:
					break;
				}
			}
		};
		// One player serves every click sound; each handler starts it only when it isn't already
		// playing.
		soundClick = MediaPlayer.create(this, R.raw.click);
	}

	/**
	 * Advances both counters, then copies the chosen lamp's current drawable into a new ARGB
	 * bitmap and fills from the view's centre, replacing the tracked colour with the next cycle
	 * colour. First call: imageNo 1, colorNo 0, so lamb1 turns BLUE. Sixth call: imageNo wraps
	 * from 6 to 1 and colorNo is 5, so lamb1 turns MAGENTA. With five lamps and eight colours,
	 * each lamp moves five places along the cycle per visit. With singleMode false, only lambLarge
	 * changes, taking the next colour on every tick.
	 */
	private void blinkScreen() {
		imageNo++;
		colorNo++;
		if (imageNo >= 6) {
			imageNo = 1;
		}
		if (colorNo >= animationColor.length) {
			colorNo = 0;
		}
		if (!singleMode) {
			int width = lambLarge.getWidth();
			int height = lambLarge.getHeight();
			int wComponent = width / 2;
			int hComponent = height / 2;
			// The drawable is copied rather than lampBitmap, because after earlier fills it holds
			// the last colour, which is the one defaultlamb1Color says to replace.
			Drawable d = lambLarge.getDrawable();
			Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
					d.getIntrinsicHeight(), Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			d.draw(canvas);
			Point point = new Point(wComponent, hComponent);
			bitmap = FloodFill(bitmap, point, defaultlamb1Color,
					animationColor[colorNo]);
			lambLarge.setImageBitmap(bitmap);
			// Stores the new colour so the next tick's fill targets it.
			defaultlamb1Color = animationColor[colorNo];
		} else {
			if (imageNo == 1) {
				int width = lamb1.getWidth();
				int height = lamb1.getHeight();
				int wComponent = width / 2;
				int hComponent = height / 2;
				Drawable d = lamb1.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(wComponent, hComponent);
				bitmap = FloodFill(bitmap, point, defaultlamb1Color,
						animationColor[colorNo]);
				lamb1.setImageBitmap(bitmap);
				defaultlamb1Color = animationColor[colorNo];
			} else if (imageNo == 2) {
				int width = lamb2.getWidth();
				int height = lamb2.getHeight();
				int wComponent = width / 2;
				int hComponent = height / 2;
				Drawable d = lamb2.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(wComponent, hComponent);
				bitmap = FloodFill(bitmap, point, defaultlamb2Color,
						animationColor[colorNo]);
				lamb2.setImageBitmap(bitmap);
				defaultlamb2Color = animationColor[colorNo];
			} else if (imageNo == 3) {
				int width = lamb3.getWidth();
				int height = lamb3.getHeight();
				int wComponent = width / 2;
				int hComponent = height / 2;
				Drawable d = lamb3.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(wComponent, hComponent);
				bitmap = FloodFill(bitmap, point, defaultlamb3Color,
						animationColor[colorNo]);
				lamb3.setImageBitmap(bitmap);
				defaultlamb3Color = animationColor[colorNo];
			} else if (imageNo == 4) {
				int width = lamb4.getWidth();
				int height = lamb4.getHeight();
				int wComponent = width / 2;
				int hComponent = height / 2;
				Drawable d = lamb4.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(wComponent, hComponent);
				bitmap = FloodFill(bitmap, point, defaultlamb4Color,
						animationColor[colorNo]);
				lamb4.setImageBitmap(bitmap);
				defaultlamb4Color = animationColor[colorNo];
			} else if (imageNo == 5) {
				int width = lamb5.getWidth();
				int height = lamb5.getHeight();
				int wComponent = width / 2;
				int hComponent = height / 2;
				Drawable d = lamb5.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(wComponent, hComponent);
				bitmap = FloodFill(bitmap, point, defaultlamb5Color,
						animationColor[colorNo]);
				lamb5.setImageBitmap(bitmap);
				defaultlamb5Color = animationColor[colorNo];
			}
		}
	}

	/**
	 * Restores the current style's artwork in the visible lamp group and resets the tracked
	 * colours to 0, so the next fill again matches the artwork's zero-valued pixels. The large
	 * branch resets only defaultlamb1Color, the one lambLarge uses.
	 */
	private void refreshLampImage() {
		if (singleMode) {
			lamb1.setImageBitmap(null);
			lamb2.setImageBitmap(null);
			lamb3.setImageBitmap(null);
			lamb4.setImageBitmap(null);
			lamb5.setImageBitmap(null);
			lamb1.setImageBitmap(lampBitmap);
			lamb2.setImageBitmap(lampBitmap);
			lamb3.setImageBitmap(lampBitmap);
			lamb4.setImageBitmap(lampBitmap);
			lamb5.setImageBitmap(lampBitmap);
			defaultlamb1Color = 0;
			defaultlamb2Color = 0;
			defaultlamb3Color = 0;
			defaultlamb4Color = 0;
			defaultlamb5Color = 0;
		} else {
			lambLarge.setImageBitmap(null);
			lambLarge.setImageBitmap(lampLargeBitmap);
			defaultlamb1Color = 0;
		}
	}

	/**
	 * Builds the Timer and task only when they are null; a cancelled Timer or TimerTask cannot be
	 * scheduled again, so stopTimer nulls them and the next start creates fresh ones. Any
	 * exception here is swallowed.
	 */
	private void startTimer() {
		try {
			if (mTimer == null)
				mTimer = new Timer();

			if (mTimerTask == null) {
				mTimerTask = new TimerTask() {
					public void run() {

						// Posts instead of calling blinkScreen directly, because this runs on the
						// Timer's background thread.
						sendMessage(BLINK_SCREEN);
						// keep waiting while paused
						while (true) {

							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
							if (isPause == false)
								break;
						}
					}
				};
			}

			if (mTimer != null && mTimerTask != null)
				mTimer.schedule(mTimerTask, delay, period);

		} catch (Exception e) {
		}
	}

	/**
	 * Cancels, then drops both references so no further BLINK_SCREEN messages are posted and
	 * startTimer rebuilds them.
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
	 * Message.obtain takes a pooled message with what set to id; nothing is sent before mHandler
	 * exists.
	 */
	public void sendMessage(int id) {
		if (mHandler != null) {
			Message message = Message.obtain(mHandler, id);
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.colorPick:
			if (!soundClick.isPlaying()) {
				soundClick.start();
			}
			// The picked colour becomes lambColor, the paint for later lamp touches, and
			// colourTextView shows it as a swatch. Both pickers open on the same starting colour.
			HSVColorPickerDialog cpd = new HSVColorPickerDialog(this,
					-12285748, new OnColorSelectedListener() {
						@Override
						public void colorSelected(Integer color) {
							colourTextView.setBackgroundColor(color);
							lambColor = color;
						}
					});
			cpd.setTitle("Pick text color");
			cpd.show();
			break;
		case R.id.backColorPick:
			if (!soundClick.isPlaying()) {
				soundClick.start();
			}
			// The picked colour is stored only; it reaches the screen when parentLayout is next
			// touched.
			HSVColorPickerDialog cpd1 = new HSVColorPickerDialog(this,
					-12285748, new OnColorSelectedListener() {
						@Override
						public void colorSelected(Integer color) {
							backColorTextView.setBackgroundColor(color);
							backColor = color;
						}
					});
			cpd1.setTitle("Pick background color");
			cpd1.show();
			break;
		case R.id.colorTick:
			if (!soundClick.isPlaying()) {
				soundClick.start();
			}
			alphaPopup();
			break;
		case R.id.menu:
			if (!soundClick.isPlaying()) {
				soundClick.start();
			}
			menuPopup();
			break;
		// Switches to the single large lamp. singleMode is set before refreshLampImage because
		// that method branches on it; the multi_lamp case below is the exact reverse.
		case R.id.sigle_lamp:
			if (!soundClick.isPlaying()) {
				soundClick.start();
			}
			sigle_lamp.setVisibility(View.GONE);
			multi_lamp.setVisibility(View.VISIBLE);
			small_lamb.setVisibility(View.GONE);
			large_lamb.setVisibility(View.VISIBLE);
			singleMode = false;
			refreshLampImage();
			break;
		case R.id.multi_lamp:
			if (!soundClick.isPlaying()) {
				soundClick.start();
			}
			sigle_lamp.setVisibility(View.VISIBLE);
			multi_lamp.setVisibility(View.GONE);
			small_lamb.setVisibility(View.VISIBLE);
			large_lamb.setVisibility(View.GONE);
			singleMode = true;
			refreshLampImage();
			break;
		case R.id.onOffImage:
			if (!soundClick.isPlaying()) {
				soundClick.start();
			}
			// The first tap starts blinking and the second stops it; onOff tracks which one comes
			// next.
			if (onOff) {
				startTimer();
				onOff = false;
			} else {
				stopTimer();
				onOff = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each of the six thumbnails loads a matching small and large artwork pair, refreshes the
	 * lamps so the tracked colours restart at 0, and closes the dialog.
	 */
	private void menuPopup() {
		final Dialog dialog = new Dialog(Lamp.this, R.style.CustomStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.lamp_selection_popup);
		ImageView firstLamp = dialog.findViewById(R.id.firstLamp);
		ImageView secondLamp = dialog.findViewById(R.id.secondLamp);
		ImageView thirldLamp = dialog.findViewById(R.id.thirldLamp);
		ImageView fourLamp = dialog.findViewById(R.id.fourLamp);
		ImageView fiveLamp = dialog.findViewById(R.id.fiveLamp);
		ImageView sixLamp = dialog.findViewById(R.id.sixLamp);
		firstLamp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				lampBitmap = null;
				lampBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_small1);
				lampLargeBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_large1);
				refreshLampImage();
				dialog.cancel();
			}
		});
		secondLamp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				lampBitmap = null;
				lampBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_small2);
				lampLargeBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_large2);
				refreshLampImage();
				dialog.cancel();
			}
		});
		thirldLamp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				lampBitmap = null;
				lampBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_small3);
				lampLargeBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_large3);
				refreshLampImage();
				dialog.cancel();
			}
		});
		fourLamp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				lampBitmap = null;
				lampBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_small4);
				lampLargeBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_large4);
				refreshLampImage();
				dialog.cancel();
			}
		});
		fiveLamp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				lampBitmap = null;
				lampBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_small5);
				lampLargeBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_large5);
				refreshLampImage();
				dialog.cancel();
			}
		});
		sixLamp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				lampBitmap = null;
				lampBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_small6);
				lampLargeBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_large6);
				refreshLampImage();
				dialog.cancel();
			}
		});
		// Display the dialog
		dialog.show();
	}

	// Scanline flood fill: replaces the connected area of targetColor around pt
	private Bitmap FloodFill(Bitmap bmp, Point pt, int targetColor,
			int replacementColor) {
		// Each queued point that still holds targetColor starts a horizontal run. The run walks
		// left from the point and right from the next column, recolours each pixel and queues any
		// pixel above or below that still holds targetColor. The bitmap is changed in place and
		// returned; callers must pass differing colours, or recoloured pixels keep matching and
		// keep being queued.
		Queue<Point> q = new LinkedList<Point>();
		q.add(pt);
		while (q.size() > 0) {
			Point n = q.poll();
			// A point can be queued more than once; this check skips points an earlier run already
			// recoloured.
			if (bmp.getPixel(n.x, n.y) == targetColor) {
				// w is the dequeued point itself, so the left walk moves it; e starts one column
				// right so the seed pixel isn't painted twice.
				Point w = n, e = new Point(n.x + 1, n.y);
				while ((w.x > 0) && (bmp.getPixel(w.x, w.y) == targetColor)) {
					bmp.setPixel(w.x, w.y, replacementColor);
					if ((w.y > 0) && (bmp.getPixel(w.x, w.y - 1) == targetColor))
						q.add(new Point(w.x, w.y - 1));
					if ((w.y < bmp.getHeight() - 1)
							&& (bmp.getPixel(w.x, w.y + 1) == targetColor))
						q.add(new Point(w.x, w.y + 1));
					w.x--;
				}
				while ((e.x < bmp.getWidth() - 1)
						&& (bmp.getPixel(e.x, e.y) == targetColor)) {
					bmp.setPixel(e.x, e.y, replacementColor);

					if ((e.y > 0) && (bmp.getPixel(e.x, e.y - 1) == targetColor))
						q.add(new Point(e.x, e.y - 1));
					if ((e.y < bmp.getHeight() - 1)
							&& (bmp.getPixel(e.x, e.y + 1) == targetColor))
						q.add(new Point(e.x, e.y + 1));
					e.x++;
				}
			}
		}
		return bmp;
	}

	/**
	 * A touch on the background paints it with backColor. A touch on a lamp floods the region
	 * under the finger from its tracked colour to lambColor, but only when the two differ, which
	 * also keeps FloodFill from getting equal colours. Returning false leaves the event to the
	 * view's own handling.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case R.id.parentLayout:
			parentLayout.setBackgroundColor(backColor);
			break;
		case R.id.lamb1:
			if (defaultlamb1Color != lambColor) {
				// The touch position relative to the view is used directly as the seed pixel in
				// the drawable's bitmap.
				int dx = (int) event.getX();
				int dy = (int) event.getY();
				Drawable d = lamb1.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(dx, dy);
				bitmap = FloodFill(bitmap, point, defaultlamb1Color, lambColor);
				lamb1.setImageBitmap(bitmap);
				defaultlamb1Color = lambColor;
			}
			break;
		case R.id.lamb2:
			if (defaultlamb2Color != lambColor) {
				int dx = (int) event.getX();
				int dy = (int) event.getY();
				Drawable d = lamb2.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(dx, dy);
				bitmap = FloodFill(bitmap, point, defaultlamb2Color, lambColor);
				lamb2.setImageBitmap(bitmap);
				defaultlamb2Color = lambColor;
			}
			break;
		case R.id.lamb3:
			if (defaultlamb3Color != lambColor) {
				int dx = (int) event.getX();
				int dy = (int) event.getY();
				Drawable d = lamb3.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(dx, dy);
				bitmap = FloodFill(bitmap, point, defaultlamb3Color, lambColor);
				lamb3.setImageBitmap(bitmap);
				defaultlamb3Color = lambColor;
			}
			break;
		case R.id.lamb4:
			if (defaultlamb4Color != lambColor) {
				int dx = (int) event.getX();
				int dy = (int) event.getY();
				Drawable d = lamb4.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(dx, dy);
				bitmap = FloodFill(bitmap, point, defaultlamb4Color, lambColor);
				lamb4.setImageBitmap(bitmap);
				defaultlamb4Color = lambColor;
			}
			break;
		case R.id.lamb5:
			if (defaultlamb5Color != lambColor) {
				int dx = (int) event.getX();
				int dy = (int) event.getY();
				Drawable d = lamb5.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(dx, dy);
				bitmap = FloodFill(bitmap, point, defaultlamb5Color, lambColor);
				lamb5.setImageBitmap(bitmap);
				defaultlamb5Color = lambColor;
			}
			break;
		case R.id.lambLarge:
			// lambLarge keeps its colour in defaultlamb1Color, the field refreshLampImage resets
			// for large mode.
			if (defaultlamb1Color != lambColor) {
				int dx = (int) event.getX();
				int dy = (int) event.getY();
				Drawable d = lambLarge.getDrawable();
				Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
				Point point = new Point(dx, dy);
				bitmap = FloodFill(bitmap, point, defaultlamb1Color, lambColor);
				lambLarge.setImageBitmap(bitmap);
				defaultlamb1Color = lambColor;
			}
			break;
		}
		return false;
	}

	/**
	 * Every seek bar change applies the same opacity to all six lamp views and shows it in
	 * startAlpha; progress 7 gives 0.7.
	 */
	private void alphaPopup() {
		final Dialog dialog = new Dialog(Lamp.this, R.style.CustomStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.seek_bar);
		final TextView startAlpha = dialog.findViewById(R.id.startAlpha);
		SeekBar seekBar = dialog.findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@SuppressLint("NewApi")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				float alp = (float) (progress / 10.0);
				startAlpha.setText(alp + "");
				lamb1.setAlpha(alp);
				lamb2.setAlpha(alp);
				lamb3.setAlpha(alp);
				lamb4.setAlpha(alp);
				lamb5.setAlpha(alp);
				lambLarge.setAlpha(alp);
			}
		});

		// Display the dialog
		dialog.show();
	}

	/**
	 * Stops the timer so no more blinks are posted, then releases the player; the null check
	 * covers the case where onKeyDown already released it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		try {
			if (soundClick != null) {
				soundClick.release();
				soundClick = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The back key stops the timer and releases the player early, then still passes the key on so
	 * the default back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopTimer();
			try {
				if (soundClick != null) {
					soundClick.release();
					soundClick = null;
				}
			} catch (Exception e) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Creates an interstitial ad and requests one; the listener shows it as soon as it reports
	 * loaded. onCreate calls this before wiring up the lamps.
	 */
	private void InterstitialAdmob() {
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdListener listener = new AdListener() {
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		};
		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		interstitialAd.setAdListener(listener);
	}

}
