package com.pelnelio.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Gallery;

/** The albums' covers at the given addresses, for the cover flow. */
public class AlbumImageAdapter extends GalleryImageAdapter {

	public AlbumImageAdapter(Context context, String[] coverUrls) {
		super(context, coverUrls);
	}

	@Override
	protected ViewGroup.LayoutParams newLayoutParams() {
		return new Gallery.LayoutParams(180, 180);
	}
}
