/*
 * Shows one album's full-size images in a full-screen Gallery, starting at the index passed in.
 * The extras give the album id, base URL and start index, and updateList fetches image URLs before
 * onStart builds the adapter. Tapping an image, or creating the options menu, opens the captioned
 * viewer at that index. The back key returns to the album's grid.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.pelnelio.adapter.GalleryImageAdapter;
import com.pelnelio.adapter.ImageLoader;
import com.pelnelio.model.ImageItem;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

public class Album_Gallery_Activity extends Activity {
	String[] imageUrl;
	ArrayList<ImageItem> imageList;
	ImageLoader imageLoader;
	String url = null;
	GalleryImageAdapter adapter;
	int length;
	Gallery g;
	int position;
	/**
	 * Start index from the "POSITION" extra (0 if absent), applied with setSelection in onStart.
	 */
	int pos;
	String id = null;
	String URL = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature and fullscreen flags are set before setContentView, as window
		// features require.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gallery);

		Resources res = getResources();
		// Retrieve the bundle
		Bundle bundle = getIntent().getExtras();

		// Get the album id, base URL and selected position
		id = bundle.getString("ALBUM");
		url = bundle.getString("URL");
		pos = bundle.getInt("POSITION");
		URL = url + "/" + id;
		String[] tabs = res.getStringArray(R.array.tabs);
		length = tabs.length;
		for (int i = 0; i < length; i++) {
			if (tabs[i].equals("Photos")) {
				position = i;
			}
		}

		g = (Gallery) findViewById(R.id.gallery);
		imageList = new ArrayList<ImageItem>();
		updateList();
	}

	/**
	 * Collects full-size image URLs, one per item, in service order; onStart must run after this
	 * because it reads imageUrl.
	 */
	public void updateList() {
		imageList = new ArrayList<ImageItem>();
		imageList = WSClient.connectToWebService(imageList, URL);

		int len = imageList.size();
		imageUrl = new String[len];

		for (int i = 0; i < len; i++) {
			imageUrl[i] = imageList.get(i).getImageUrl();
		}
	}

	/**
	 * Passes the album id, base URL and chosen index, so the captioned viewer can reload the same
	 * list and select that image.
	 */
	public void startTheActivity(int position) {

		Bundle bundle = new Bundle();
		bundle.putString("ALBUM", id);
		bundle.putString("URL", url);
		bundle.putInt("POSITION", position);
		Intent i = new Intent(getBaseContext(), Album_Gallery_ActivityName.class);
		i.putExtras(bundle);
		startActivity(i);

	}

	@Override
	public void onDestroy() {
		// Relies on onStart having assigned adapter.
		adapter.imageLoader.stopThread();
		g.setAdapter(null);

		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// Handle the back key
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Only the album id and base URL are passed back; AlbumGallery rebuilds the joined URL
			// from them.
			Bundle bundle = new Bundle();
			bundle.putString("ALBUM", id);
			bundle.putString("URL", url);
			Intent i = new Intent(getBaseContext(), AlbumGallery.class);
			i.putExtras(bundle);
			startActivity(i);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	public void onStart() {
		
		
		
		adapter = new GalleryImageAdapter(this, imageUrl);
		g.setAdapter(adapter);
		
		g.setSpacing(10);
		// Restores the index received in the extras, so returning from the captioned viewer lands
		// on the same image.
		g.setSelection(pos);
		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				startTheActivity(position);
			}

		});
		
		super.onStart();
		
		
		
	}  
	public boolean onCreateOptionsMenu(Menu menu) {
		startTheActivity(g.getLastVisiblePosition());
		return true;
	}

}
