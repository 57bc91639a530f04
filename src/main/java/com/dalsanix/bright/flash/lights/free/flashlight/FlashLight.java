/*
 * Screen with one button that switches the torch of the first camera reporting a flash unit. Each
 * tap looks that camera up afresh and asks CameraManager for the opposite torch mode. lightOn
 * changes only when that call succeeds, and showState repaints the button from lightOn alone.
 * onDestroy switches the torch off if lightOn says it is on.
 */
package com.dalsanix.bright.flash.lights.free.flashlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dalsanix.bright.flash.lights.free.R;

/**
 * Flashlight screen: one button turns the torch of the first camera with a flash unit on and off.
 */
public class FlashLight extends Activity implements View.OnClickListener {
	private Button torchBtn;
	private CameraManager cameraManager;
	/**
	 * Only setTorch changes this, after setTorchMode returns. It is the state last set here, not
	 * read back from the camera.
	 */
	private boolean lightOn = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flash_light);
		cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		torchBtn = findViewById(R.id.torchBtn);
		torchBtn.setOnClickListener(this);
		showState();
	}

	@Override
	public void onClick(View view) {
		// The search runs on every tap rather than once in onCreate, so a camera registered after
		// the screen was created is still found.
		String cameraId = flashCameraId();
		if (cameraId == null) {
			Toast.makeText(this, "No flash on this device!", Toast.LENGTH_LONG)
					.show();
			return;
		}
		setTorch(cameraId, !lightOn);
	}

	private String flashCameraId() {
		try {
			// Returns the first id whose FLASH_INFO_AVAILABLE is true. Boolean.TRUE.equals also
			// skips ids where the key is null. An access error ends the search and gives null, the
			// same as no flash.
			for (String id : cameraManager.getCameraIdList()) {
				if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id)
						.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
					return id;
				}
			}
		} catch (CameraAccessException e) {
		}
		return null;
	}

	private void setTorch(String cameraId, boolean on) {
		try {
			cameraManager.setTorchMode(cameraId, on);
			// Because this follows the call, a CameraAccessException leaves lightOn and the button
			// as they were.
			lightOn = on;
		} catch (CameraAccessException e) {
		}
		showState();
	}

	private void showState() {
		torchBtn.setText(lightOn ? "ON" : "OFF");
		torchBtn.setBackgroundColor(lightOn ? Color.YELLOW : Color.DKGRAY);
		torchBtn.setTextColor(lightOn ? Color.BLACK : Color.WHITE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaves no torch burning after the screen is gone.
		if (lightOn) {
			setTorch(flashCameraId(), false);
		}
	}
}
