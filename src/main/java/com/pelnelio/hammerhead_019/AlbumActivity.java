/*
 * Lists photo albums from a web service in a cover flow and opens the chosen album's thumbnail
 * grid. onCreate fills parallel arrays through updateList before onStart builds the adapter from
 * imageUrl, so that order must hold. A repeating Handler task shows the selected album's name,
 * count and date, and onDestroy removes it. The back key returns to the tab host or to
 * PhotoActivity, depending on where the "Photos" tab sits.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.adapter.AlbumImageAdapter;
import com.pelnelio.adapter.GalleryImageAdapter;
import com.pelnelio.adapter.ImageLoader;
import com.pelnelio.coverflow.CoverAdapterView;
import com.pelnelio.coverflow.CoverFlow;
import com.pelnelio.model.AlbumItem;
import com.pelnelio.model.UrlList;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

public class AlbumActivity extends Activity {

	/**
	 * imageUrl, albumname, date, id and count are parallel arrays indexed by album position, all
	 * rebuilt together in updateList.
	 */
	String[] imageUrl;
	ArrayList<AlbumItem> albumList;
	ImageLoader imageLoader;
	String[] albumname;
	String[] date;
	String[] id;
	int[] count;
	CoverFlow coverFlow;
	/**
	 * Index of the last tab named exactly "Photos", or 0 if none; read by the back key.
	 */
	int position;
	String url = null;
	GalleryImageAdapter adapter;
	int length;
	TextView albumName, dateView;
	int pos;
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.albumview);

		updateList();
		
		coverFlow = (CoverFlow) findViewById(R.id.coverflow);
		albumName = (TextView) findViewById(R.id.album_name);
		dateView = (TextView) findViewById(R.id.album_date);
		
		// Refresh the name and date of the selected album every 100 ms
		final Runnable mUpdateTimeTask = new Runnable() {
			// Reposts itself every 100 ms until onDestroy, so the caption follows the selected
			// cover. Example text: "Name (12)". With no albums nothing is selected.
			public void run() {
				int curr = coverFlow.getSelectedItemPosition();
				if (curr >= 0) {
					albumName.setText(albumname[curr] + " (" + count[curr] + ")");
					dateView.setText(date[curr]);
				}
				mHandler.postDelayed(this, 100);
			}
		};
		mHandler.postDelayed(mUpdateTimeTask, 100);
		
		albumList = new ArrayList<AlbumItem>();

		// The back key reopens the tab host at the last "Photos" tab.
		String[] tabs = getResources().getStringArray(R.array.tabs);
		for (int i = 0; i < tabs.length; i++) if (tabs[i].equals("Photos")) position = i;
	}

	/**
	 * Replaces every array with one sized to the service result. For example, three albums give
	 * length-3 arrays, and an empty result leaves all arrays empty so the cover flow shows
	 * nothing.
	 */
	public void updateList() {
		albumList = new ArrayList<AlbumItem>();
		url = UrlList.getInstance().getAlbumUrl();
		albumList = WSClient.connectToWebService(albumList, url);

		int len = albumList.size();
		imageUrl = new String[len];
		albumname = new String[len];
		count = new int[len];
		date = new String[len];
		id = new String[len];

		for (int i = 0; i < len; i++) {
			imageUrl[i] = albumList.get(i).getURL();
			albumname[i] = albumList.get(i).getName();
			count[i] = albumList.get(i).getImageCount();
			date[i] = albumList.get(i).getDate();
			id[i] = albumList.get(i).getId();
		}
	}
	/**
	 * Passes the album id at the given index with the album base URL, which AlbumGallery joins as
	 * url + "/" + id.
	 */
	public void startTheActivity(int position) {
		
		Bundle bundle = new Bundle();
		bundle.putString("ALBUM", id[position]);
		bundle.putString("URL", url);
		Intent i = new Intent(getBaseContext(), AlbumGallery.class);
		i.putExtras(bundle);
		startActivity(i);
	}
	@Override
	public void onDestroy() {
		if (adapter != null) {
			adapter.imageLoader.stopThread();
		}
		// Removing all callbacks stops the 100 ms caption task from touching views after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		coverFlow.setAdapter(null);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// Handle the back key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A "Photos" tab at index 4 or later goes to PhotoActivity. Otherwise MainTabActivity
			// gets the index under "POSITION"; for example, index 2 reopens the third tab.
			if (position >= 4) {
				Intent i = new Intent(getBaseContext(), PhotoActivity.class);
				startActivity(i);
			} else {

				Bundle bundle = new Bundle();
				bundle.putInt("POSITION", position);
				Intent i = new Intent(getBaseContext(), MainTabActivity.class);
				i.putExtras(bundle);
				startActivity(i);
			}
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	public void onStart() {
		
		coverFlow.setAdapter(new AlbumImageAdapter(this, imageUrl));

		coverFlow.setSpacing(-15);
		coverFlow.setSelection(0, true);

		coverFlow.setOnItemClickListener(new CoverAdapterView.OnItemClickListener() {
			public void onItemClick(CoverAdapterView<?> parent, View v,
					int position, long id) {

				startTheActivity(position);

			} 

		});

		super.onStart();
	}
	

	
	/**
	 * Instead of building a menu, opens the album at the last visible cover and returns true.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		startTheActivity(coverFlow.getLastVisiblePosition());
		return true;
	}

	
}
