package com.pelnelio.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

/** The images at the given addresses, one to a screen of width by height. */
public class GalleryNameImageAdapter extends GalleryImageAdapter {

	private final int width;
	private final int height;

	public GalleryNameImageAdapter(Context context, String[] urls, int width, int height) {
		super(context, urls, ImageView.ScaleType.FIT_CENTER);
		this.width = width;
		this.height = height;
	}

	@Override
	protected ViewGroup.LayoutParams newLayoutParams() {
		return new Gallery.LayoutParams(width, height);
	}
}
