/*
 * Walks FlashLight through its torch states in one test. With no cameras, a tap must only toast
 * and leave the button OFF. Then camera "0" without a flash unit and camera "1" with one are added
 * to the shadow CameraManager. Taps must toggle camera 1's torch and the label. Finally the torch
 * is left on and the screen destroyed, which must switch it off.
 */
package com.dalsanix.bright.flash.lights.free.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.Button;

import com.dalsanix.bright.flash.lights.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashLightTest {
	@Test
	public void buttonTogglesTorchAndClosingTurnsItOff() {
		ActivityController<FlashLight> controller = Robolectric.buildActivity(FlashLight.class).setup();
		Button torch = controller.get().findViewById(R.id.torchBtn);
		// No camera yet: the tap only tells the user.
		torch.performClick();
		assertEquals("No flash on this device!", ShadowToast.getTextOfLatestToast());
		assertEquals("OFF", torch.getText().toString());

		CameraManager cameras = (CameraManager) controller.get().getSystemService(Context.CAMERA_SERVICE);
		// The cameras are added after setup. This works only because FlashLight searches for the
		// flash camera on each tap.
		CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(noFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
		CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		// Camera 0 is listed first but reports no flash, so the search must skip it and pick
		// camera 1.
		shadowOf(cameras).addCamera("0", noFlash);
		shadowOf(cameras).addCamera("1", flash);

		torch.performClick();
		assertTrue(shadowOf(cameras).getTorchMode("1"));
		assertEquals("ON", torch.getText().toString());
		torch.performClick();
		assertFalse(shadowOf(cameras).getTorchMode("1"));
		assertEquals("OFF", torch.getText().toString());

		// Turns the torch on again and then destroys the screen. Only onDestroy can have switched
		// it off by the next check.
		torch.performClick();
		controller.pause().stop().destroy();
		assertFalse(shadowOf(cameras).getTorchMode("1"));
	}
}
