/*
 * Robolectric tests that drive the Lamp screen through its views. Each test starts from a fresh
 * Lamp built in setUp. click performs a click and idles the main looper so the work it posted
 * runs. touch sends a single ACTION_DOWN. bitmap and pixel read back what an ImageView draws, and
 * pick drives the colour picker dialog. The tests check colours, fills, lamp modes, alpha, the
 * timed colour cycle, the click sound and the back key.
 */
package com.dalsanix.bright.flash.lights.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LampTest {
	private Lamp lamp;

	/**
	 * MediaInfo(50, 0) gives the click sound a 50 ms length with no preparation delay. That is why
	 * the sound test finds it stopped after idling 100 ms.
	 */
	@Before
	public void setUp() {
		// The host's part: Robolectric's media player needs to know the click sound.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ "com.dalsanix.bright.flash.lights.free/" + R.raw.click), new ShadowMediaPlayer.MediaInfo(50, 0));
		lamp = Robolectric.buildActivity(Lamp.class).setup().get();
	}

	private void click(int id) {
		lamp.findViewById(id).performClick();
		// idle() runs only tasks that are already due, so delayed work posted by a click still
		// needs real time or idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends only ACTION_DOWN, with no UP, at coordinates local to the view. The fills and
	 * background painting are expected to happen on the down event alone.
	 */
	private void touch(int id, int x, int y) {
		long t = SystemClock.uptimeMillis();
		lamp.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/**
	 * Casts the drawable to BitmapDrawable, so an ImageView holding any other drawable makes these
	 * helpers throw.
	 */
	private Bitmap bitmap(int id) {
		return ((BitmapDrawable) ((ImageView) lamp.findViewById(id)).getDrawable()).getBitmap();
	}

	private int pixel(int id, int x, int y) {
		return bitmap(id).getPixel(x, y);
	}

	/**
	 * Expects a plain ColorDrawable background, as the colour views and the parent layout carry
	 * after being set.
	 */
	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** Opens a picker from the given view, sets its hue at full saturation and value, confirms. */
	private AlertDialog pick(int id, int hue, int button) {
		// Hue 0 gives red, 120 green and 240 blue at full saturation and value, matching the Color
		// constants exactly. The returned dialog is already closed but can still be inspected.
		click(id);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.hueBar)).setProgress(hue);
		((SeekBar) dialog.findViewById(R.id.saturationBar)).setProgress(100);
		((SeekBar) dialog.findViewById(R.id.valueBar)).setProgress(100);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void lampColourShowsOnItsViewAndFillsTheNextTouch() {
		TextView colour = lamp.findViewById(R.id.colourTextView);
		// Read first so the check for Cancel does not depend on what the initial colour is.
		int before = background(colour);
		AlertDialog cancelled = pick(R.id.colorPick, 120, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Pick text color", ((ShadowAlertDialog) shadowOf(cancelled)).getTitle().toString());
		assertEquals(before, background(colour));
		touch(R.id.lamb1, 28, 40);
		// A pixel value of 0 is fully transparent. Until a colour is confirmed, a touch leaves the
		// lamp unfilled.
		assertEquals(0, pixel(R.id.lamb1, 28, 40));

		pick(R.id.colorPick, 120, AlertDialog.BUTTON_POSITIVE);
		// The confirmed colour appears on the view at once and is used for the next touch, not for
		// fills made earlier.
		assertEquals(Color.GREEN, background(colour));
		touch(R.id.lamb1, 28, 40);
		assertEquals(Color.GREEN, pixel(R.id.lamb1, 28, 40));
	}

	@Test
	public void backgroundColourShowsOnItsViewAndPaintsTheBackgroundOnTouch() {
		pick(R.id.backColorPick, 240, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLUE, background(lamp.findViewById(R.id.backColorTextView)));
		// Touching the parent layout paints its background with the confirmed background colour.
		touch(R.id.parentLayout, 300, 440);
		assertEquals(Color.BLUE, background(lamp.findViewById(R.id.parentLayout)));
	}

	@Test
	public void touchFillsTheTouchedAreaOfThatLampOnce() {
		pick(R.id.colorPick, 0, AlertDialog.BUTTON_POSITIVE);
		touch(R.id.lamb3, 20, 20);
		// The fill spreads from (20, 20) to reach (40, 60) but stops before (3, 40). The
		// neighbouring lamp stays transparent.
		assertEquals(Color.RED, pixel(R.id.lamb3, 40, 60));
		assertNotEquals(Color.RED, pixel(R.id.lamb3, 3, 40));
		assertEquals(0, pixel(R.id.lamb2, 28, 40));
		Bitmap filled = bitmap(R.id.lamb3);
		// A second touch on an already filled area must return the same Bitmap object, so no new
		// fill is made.
		touch(R.id.lamb3, 20, 20);
		assertSame(filled, bitmap(R.id.lamb3));

		click(R.id.sigle_lamp);
		touch(R.id.lambLarge, 100, 140);
		assertEquals(Color.RED, pixel(R.id.lambLarge, 30, 200));
	}

	@Test
	public void singleAndMultiSwitchLampsAndResetThem() {
		pick(R.id.colorPick, 0, AlertDialog.BUTTON_POSITIVE);
		touch(R.id.lamb1, 28, 40);
		// Switching to single mode hides the row of small lamps and shows the large one with a
		// 200-pixel-wide bitmap. It also shows the button that switches back.
		click(R.id.sigle_lamp);
		assertEquals(View.GONE, lamp.findViewById(R.id.small_lamb).getVisibility());
		assertEquals(View.VISIBLE, lamp.findViewById(R.id.large_lamb).getVisibility());
		assertEquals(View.VISIBLE, lamp.findViewById(R.id.multi_lamp).getVisibility());
		assertEquals(200, bitmap(R.id.lambLarge).getWidth());
		touch(R.id.lambLarge, 100, 140);

		click(R.id.multi_lamp);
		assertEquals(View.VISIBLE, lamp.findViewById(R.id.small_lamb).getVisibility());
		assertEquals(View.GONE, lamp.findViewById(R.id.large_lamb).getVisibility());
		// Returning to multi mode clears the small lamp that was filled before. Switching back to
		// single shows the large lamp cleared too.
		assertEquals(0, pixel(R.id.lamb1, 28, 40));
		click(R.id.sigle_lamp);
		assertEquals(0, pixel(R.id.lambLarge, 100, 140));
	}

	@Test
	public void menuDesignPutsItsSmallAndLargeImagesOnTheLamps() {
		click(R.id.menu);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.sixLamp).performClick();
		assertFalse(dialog.isShowing());
		// The colour expected at the edge of the small lamps and of the large lamp after choosing
		// sixLamp. The dialog closes on that choice.
		int design6 = 0xFF4E342E;
		assertEquals(design6, pixel(R.id.lamb1, 3, 40));
		assertEquals(design6, pixel(R.id.lamb5, 3, 40));
		click(R.id.sigle_lamp);
		assertEquals(design6, pixel(R.id.lambLarge, 6, 140));
	}

	@Test
	public void transparencyPopupSetsEveryLampsAlpha() {
		click(R.id.colorTick);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(7);
		assertEquals("0.7", ((TextView) dialog.findViewById(R.id.startAlpha)).getText().toString());
		for (int id : new int[] { R.id.lamb1, R.id.lamb2, R.id.lamb3, R.id.lamb4, R.id.lamb5, R.id.lambLarge }) {
			assertEquals(0.7f, lamp.findViewById(id).getAlpha(), 0.001f);
		}
	}

	/** Waits in real time for the timer until the given lamp's centre is filled. */
	private int waitForCentre(int id, int x, int y) throws InterruptedException {
		// Polls up to 60 times at 50 ms, about 3 s, idling the looper each time. It returns the
		// pixel even if it is still 0, so the caller's assertion reports the failure.
		for (int i = 0; i < 60 && pixel(id, x, y) == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return pixel(id, x, y);
	}

	@Test
	public void onOffCyclesColoursThroughTheLampsUntilPressedAgain() throws Exception {
		click(R.id.onOffImage);
		// The cycle fills lamb1 blue first, then lamb2 red.
		assertEquals(Color.BLUE, waitForCentre(R.id.lamb1, 28, 40));
		assertEquals(Color.RED, waitForCentre(R.id.lamb2, 28, 40));
		click(R.id.onOffImage);
		// The 150 ms wait lets any tick already due run. Lamb3 must then keep its colour for 700
		// ms, showing the second press stopped the cycle.
		Thread.sleep(150);
		shadowOf(Looper.getMainLooper()).idle();
		int lamp3 = pixel(R.id.lamb3, 28, 40);
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(lamp3, pixel(R.id.lamb3, 28, 40));

		click(R.id.sigle_lamp);
		click(R.id.onOffImage);
		// In single mode the cycle fills the large lamp. The last click switches it off again.
		assertNotEquals(0, waitForCentre(R.id.lambLarge, 100, 140));
		click(R.id.onOffImage);
	}

	@Test
	public void buttonsClickAndBackStopsTheCycleAndFreesTheSound() throws Exception {
		// Read by reflection from the private field soundClick, so renaming that field breaks this
		// test.
		MediaPlayer sound = ReflectionHelpers.getField(lamp, "soundClick");
		for (int id : new int[] { R.id.colorPick, R.id.backColorPick, R.id.colorTick, R.id.menu, R.id.sigle_lamp,
				R.id.multi_lamp, R.id.onOffImage }) {
			click(id);
			assertTrue(sound.isPlaying());
			// Each click must start the sound. Idling 100 ms, past its 50 ms length, must find it
			// stopped.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertFalse(sound.isPlaying());
		}
		// Back is sent as a down and an up key event. The activity must then be finishing and the
		// player released, which the shadow reports as State.END.
		lamp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lamp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(lamp.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		// The cycle was started by the last click in the loop. After 700 ms lamb1 must still be
		// empty, so back stopped the cycle.
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pixel(R.id.lamb1, 28, 40));
	}
}
