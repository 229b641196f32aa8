package com.pelnelio.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

/** The thumbnails at the given addresses, for a photo grid. */
public class GridImageAdapter extends GalleryImageAdapter {

	public GridImageAdapter(Context context, String[] thumbUrls) {
		super(context, thumbUrls, ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	protected ViewGroup.LayoutParams newLayoutParams() {
		return new AbsListView.LayoutParams(90, 90);
	}
}
