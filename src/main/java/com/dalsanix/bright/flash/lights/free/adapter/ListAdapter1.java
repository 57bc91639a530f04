/*
 * Supplies list rows whose text is drawn in one of six typefaces, which the constructor loads from
 * the app's assets once. getView reuses a recycled row when one is given and finds its TextView
 * through a ViewHolder stored as the view's tag. It then sets the typeface whose index equals the
 * row position, so row 0 uses the first font and row 5 the last.
 */
package com.dalsanix.bright.flash.lights.free.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalsanix.bright.flash.lights.free.R;

public class ListAdapter1 extends ArrayAdapter<String> {
	private Context context;
	private String[] listAbc;
	/**
	 * getView indexes this array by row position, so the list given to this adapter can have at
	 * most six entries.
	 */
	private Typeface[] font = new Typeface[6];

	public ListAdapter1(Context context, int textViewResourceId,
			String[] listAbc) {
		super(context, textViewResourceId, listAbc);
		this.context = context;
		this.listAbc = listAbc;
		font[0] = Typeface.createFromAsset(context.getAssets(),
				"Font/UMBRAN.TTF");
		font[1] = Typeface.createFromAsset(context.getAssets(),
				"Font/UPTINEON.TTF");
		font[2] = Typeface.createFromAsset(context.getAssets(),
				"Font/verdanaz.ttf");
		font[3] = Typeface.createFromAsset(context.getAssets(),
				"Font/VICTORNN.TTF");
		font[4] = Typeface.createFromAsset(context.getAssets(),
				"Font/VINETAN.TTF");
		font[5] = Typeface.createFromAsset(context.getAssets(),
				"Font/WEIDMNB.TTF");
	}

	public static class ViewHolder {

		public TextView textView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.adapter, null);
			holder = new ViewHolder();
			holder.textView = v.findViewById(R.id.textView);
		
			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}
		// A null entry leaves a recycled row showing whatever typeface and text it held before.
		if (listAbc[position] != null) {
			holder.textView.setTypeface(font[position]);
			holder.textView.setText(listAbc[position]);
		}
		return v;

	}

}
