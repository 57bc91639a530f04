/*
 * Tests the splash hand-over and the menu buttons with Robolectric. The splash must go full
 * screen, start nothing at once and, within 5 s of real time, open MainActivity and finish. A
 * splash closed early must open nothing. Each menu button must start its own screen, checked
 * through the intent Robolectric records.
 */
package com.dalsanix.bright.flash.lights.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.dalsanix.bright.flash.lights.free.flashlight.FlashLight;
import com.dalsanix.bright.flash.lights.free.flashtext.TextAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void splashShowsFullScreenThenOpensMenuAndFinishes() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertNotEquals(0, splash.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Checked at once after setup, so the hand-over must be delayed, not done during creation.
		assertTrue(shadowOf(splash).getNextStartedActivity() == null);
		long end = System.currentTimeMillis() + 5000;
		Intent next = null;
		// Polls every 100 ms for at most 5 s of real time. If nothing starts, next stays null and
		// the class-name check below throws.
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leavingSplashEarlyOpensNoMenu() throws Exception {
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		// Back followed by a full pause, stop and destroy. The 2.5 s of real time that follow give
		// a pending hand-over time to fire, and none may have.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		Thread.sleep(2500);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = { R.id.splash, R.id.lambBtn, R.id.textBlink };
		Class<?>[] screens = { FlashLight.class, Lamp.class, TextAnimation.class };
		// Buttons and screens pair by index. Each getNextStartedActivity consumes the intent, so
		// every pass sees only the one its own click started.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}
}
