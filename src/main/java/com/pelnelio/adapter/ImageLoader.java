package com.pelnelio.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.pelnelio.hammerhead_019.R;
import com.pelnelio.util.Utility;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Shows images from their addresses in ImageViews. A worker thread fetches them; each is fetched
 * once and kept in memory, and a view shows the placeholder until its image is there.
 */
public class ImageLoader {

	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/** The address each view is to show; used on the UI thread only. */
	private final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();
	private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
	private final Handler handler = new Handler();
	private final Thread worker = new Thread(new Runnable() {
		public void run() {
			try {
				while (true)
					fetch(queue.take());
			} catch (InterruptedException e) {
				// stopThread
			}
		}
	});

	public ImageLoader() {
		worker.start();
	}

	public void displayImage(String url, ImageView view) {
		views.put(view, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(R.drawable.stub);
			queue.add(url);
		}
	}

	public void stopThread() {
		worker.interrupt();
	}

	private void fetch(final String url) {
		if (!cache.containsKey(url)) {
			Bitmap bitmap = Utility.getImageBitmapFromUrl(url);
			if (bitmap == null)
				return;
			cache.put(url, bitmap);
		}
		handler.post(new Runnable() {
			public void run() {
				for (Map.Entry<ImageView, String> entry : views.entrySet())
					if (url.equals(entry.getValue()))
						entry.getKey().setImageBitmap(cache.get(url));
			}
		});
	}
}
