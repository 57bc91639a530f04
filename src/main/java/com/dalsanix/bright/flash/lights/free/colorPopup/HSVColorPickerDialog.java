/*
 * Shows three seek bars whose positions are read as hue, saturation and value, beside a swatch
 * that always shows the colour they make. The constructor turns the initial colour into bar
 * positions before it attaches itself as the listener. From then on every bar change calls
 * getColor and repaints the swatch. OK passes getColor to the caller's listener.
 */
package com.dalsanix.bright.flash.lights.free.colorPopup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.dalsanix.bright.flash.lights.free.R;

/**
 * Colour picker: hue (0..360), saturation and value (0..100) seek bars over a swatch of the
 * current choice. OK hands the colour to the listener; Cancel hands nothing.
 */
public class HSVColorPickerDialog extends AlertDialog implements
		SeekBar.OnSeekBarChangeListener {
	public interface OnColorSelectedListener {
		void colorSelected(Integer color);
	}

	private View swatch;
	private SeekBar hueBar, saturationBar, valueBar;

	public HSVColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener listener) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.color_picker,
				null);
		swatch = view.findViewById(R.id.swatch);
		hueBar = view.findViewById(R.id.hueBar);
		saturationBar = view.findViewById(R.id.saturationBar);
		valueBar = view.findViewById(R.id.valueBar);
		// colorToHSV gives hue in degrees but saturation and value as 0..1 fractions, so only the
		// last two are scaled by 100. Rounding means the colour read back can differ slightly from
		// initialColor.
		float[] hsv = new float[3];
		Color.colorToHSV(initialColor, hsv);
		hueBar.setProgress(Math.round(hsv[0]));
		saturationBar.setProgress(Math.round(hsv[1] * 100));
		valueBar.setProgress(Math.round(hsv[2] * 100));
		// The bars get their listener only after their initial progress is set, so those
		// setProgress calls repaint nothing. That is why the swatch is painted explicitly just
		// below.
		hueBar.setOnSeekBarChangeListener(this);
		saturationBar.setOnSeekBarChangeListener(this);
		valueBar.setOnSeekBarChangeListener(this);
		swatch.setBackgroundColor(getColor());
		setView(view);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reads the bars at click time, so the listener gets the colour last shown in the
				// swatch.
				listener.colorSelected(getColor());
			}
		});
		// A null click listener still shows the button, and tapping it only dismisses the dialog,
		// so nothing reaches the caller.
		setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
	}

	/**
	 * Rebuilds the colour from the bars. Hue 120, saturation 100 and value 100 give HSV {120, 1,
	 * 1}, which is opaque green, exactly Color.GREEN.
	 */
	private int getColor() {
		return Color.HSVToColor(new float[] { hueBar.getProgress(),
				saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f });
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		swatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
