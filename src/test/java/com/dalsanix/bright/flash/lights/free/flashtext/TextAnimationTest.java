/*
 * Robolectric tests for the TextAnimation screen. setUp builds and shows the screen, and tearDown
 * destroys it. nextBold waits in real time for the next timer tick, which replaces the text. It
 * checks that the new text has exactly one bold StyleSpan and returns where that span starts. The
 * tests cover the moving bold letter, the edit dialog, the font list and the size popup.
 */
package com.dalsanix.bright.flash.lights.free.flashtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalsanix.bright.flash.lights.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TextAnimationTest {
	private ActivityController<TextAnimation> controller;
	private TextAnimation screen;
	private TextView text;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(TextAnimation.class).setup();
		screen = controller.get();
		text = screen.findViewById(R.id.coloringTex);
	}

	@After
	public void tearDown() {
		// Closing the screen stops its timer, whose ticks would otherwise reach later tests.
		controller.pause().stop().destroy();
	}

	/** Waits for the next tick of the 100 ms timer and returns the index of the bold character. */
	private int nextBold() throws InterruptedException {
		CharSequence before = text.getText();
		// Compares by reference: each tick is expected to set a new CharSequence, so the same
		// object means no tick yet. Polls up to 40 times at 25 ms, about 1 s. If no tick comes,
		// the old text is checked instead.
		for (int i = 0; i < 40 && text.getText() == before; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Spanned shown = (Spanned) text.getText();
		StyleSpan[] bold = shown.getSpans(0, shown.length(), StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		return shown.getSpanStart(bold[0]);
	}

	@Test
	public void oneCharacterBlinksBoldPerTick() throws Exception {
		// Five samples must show more than two bold positions, so the bold letter moves along the
		// text rather than staying put or swapping between two places.
		int first = nextBold();
		assertEquals("Blinking Text..", text.getText().toString());
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 4; i++) {
			seen.add(nextBold());
		}
		seen.add(first);
		assertTrue(seen.size() > 2);
	}

	@Test
	public void editReplacesTheTextOrWarnsOnEmptyInput() throws Exception {
		screen.findViewById(R.id.editBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.okBtn).performClick();
		// OK with an empty field shows a toast and leaves the dialog open.
		assertEquals("Empty Input!", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.numberEditText)).setText("Hello");
		dialog.findViewById(R.id.okBtn).performClick();
		assertFalse(dialog.isShowing());
		// The new text shows up only on the next tick, so the test waits for one before reading
		// it.
		nextBold();
		assertEquals("Hello", text.getText().toString());
	}

	@Test
	public void fontListShowsEachFontAndSetsThePickedOne() {
		screen.findViewById(R.id.fontStyle).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.listView);
		// Six rows, each drawn in its own font. The shadow typeface reports a font's asset path as
		// its family name, so six distinct names mean six distinct fonts.
		assertEquals(6, list.getAdapter().getCount());
		Set<String> fonts = new HashSet<>();
		for (int i = 0; i < 6; i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			fonts.add(shadowOf(row.getTypeface()).getFontDescription().getFamilyName());
		}
		assertEquals(6, fonts.size());
		// Picking position 2 must put Font/verdanaz.ttf on the text and close the list.
		list.performItemClick(null, 2, 2);
		assertEquals("Font/verdanaz.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sizePopupSetsTenSpPerStepAndKeepsTheStep() {
		screen.findViewById(R.id.fontSize).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar bar = dialog.findViewById(R.id.seekBar);
		// The popup opens at step 4. Step 7 shows "70" and sets 70 sp. getTextSize returns pixels,
		// hence the product with scaledDensity.
		assertEquals(4, bar.getProgress());
		bar.setProgress(7);
		assertEquals("70", ((TextView) dialog.findViewById(R.id.startAlpha)).getText().toString());
		float density = screen.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(70 * density, text.getTextSize(), 0.01f);
		// A cancelled and reopened popup must still show step 7, so the step outlasts the dialog.
		dialog.cancel();
		screen.findViewById(R.id.fontSize).performClick();
		assertEquals(7, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar)).getProgress());
	}
}
