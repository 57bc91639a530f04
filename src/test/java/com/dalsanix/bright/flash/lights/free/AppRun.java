/*
 * Reads the package's launch intent and builds the activity it names, as the launcher would. It
 * then polls in real time until that activity starts another one, builds that second activity and
 * prints it. print walks the view tree depth first and writes the text of every visible TextView.
 */
package com.dalsanix.bright.flash.lights.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the launcher does (README: mvn -q test -Dtest=AppRun), lets
 * the splash hand over, and prints what the screen it opened shows. Surefire's default includes
 * leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Started " + splash.getClass().getSimpleName());
		Intent next = null;
		// Sleeping lets real time pass for the splash to hand over. getNextStartedActivity
		// consumes the intent it returns, so it is read once per pass until one appears.
		while (next == null) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println(screen.getClass().getSimpleName() + " shows:");
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Buttons and EditTexts are TextViews too, so their labels print as well. isShown also needs
	 * every ancestor visible. A hidden TextView prints nothing, and because it is not a ViewGroup,
	 * nothing below it is visited.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
