/*
 * Turns an array of image addresses into ImageViews for an adapter-backed view. Each address goes
 * to this adapter's ImageLoader, which shows a placeholder first and the fetched image later.
 * Subclasses change only the cell size, through newLayoutParams, and the scale type, through the
 * protected constructor. getView builds a cell once and then reuses it, setting only its image
 * again.
 */
package com.pelnelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** The images at the given addresses, for a strip (Gallery) of photos. */
public class GalleryImageAdapter extends BaseAdapter {

	/**
	 * Every adapter makes its own loader, and the ImageLoader constructor starts a worker thread,
	 * so each adapter instance runs one thread.
	 */
	public ImageLoader imageLoader = new ImageLoader();
	private final Context context;
	private final String[] urls;
	private final ImageView.ScaleType scaleType;

	public GalleryImageAdapter(Context context, String[] urls) {
		this(context, urls, ImageView.ScaleType.FIT_XY);
	}

	protected GalleryImageAdapter(Context context, String[] urls, ImageView.ScaleType scaleType) {
		this.context = context;
		this.urls = urls;
		this.scaleType = scaleType;
	}

	public int getCount() {
		return urls.length;
	}

	public Object getItem(int position) {
		return urls[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		// A recycled cell keeps the size and scale type it was built with, so only a new cell
		// needs them set.
		if (view == null) {
			view = new ImageView(context);
			view.setLayoutParams(newLayoutParams());
			view.setScaleType(scaleType);
		}
		imageLoader.displayImage(urls[position], view);
		return view;
	}

	/** The size of a cell of this adapter's view. */
	protected ViewGroup.LayoutParams newLayoutParams() {
		return new Gallery.LayoutParams(160, 120);
	}
}
