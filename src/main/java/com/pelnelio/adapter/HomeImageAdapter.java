/*
 * Serves count images from res/raw, named homeimage1 up to homeimage{count}, as fixed 240 by 160
 * cells that fit each image inside. Items and ids are the positions themselves, and no image comes
 * from the network.
 */
package com.pelnelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** The home images homeimage1 to homeimage{count} of res/raw. */
public class HomeImageAdapter extends BaseAdapter {

	private final Context context;
	private final int count;

	public HomeImageAdapter(Context context, int count) {
		this.context = context;
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			view.setLayoutParams(new Gallery.LayoutParams(240, 160));
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		// Positions start at 0 but the names start at 1, so position 0 loads homeimage1;
		// getIdentifier returns 0 when no resource has that name.
		view.setImageResource(context.getResources().getIdentifier("homeimage" + (position + 1), "raw",
				context.getPackageName()));
		return view;
	}
}
