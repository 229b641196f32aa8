/*
 * Shows one photo at a time with its caption, a "n of total" title and back, album and next
 * buttons. onCreate measures the screen, loads the URLs and captions through updateList, and
 * schedules a timer on mHandler. onStart wires the buttons and selects the POSITION extra. The
 * timer refreshes the caption, title and button states every second, so they follow swipes as well
 * as button taps. onStop removes the timer and onRestart posts it again, so it only runs while the
 * activity is visible. Tapping a photo or pressing back or menu returns to GalleryActivity at the
 * current index.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.pelnelio.adapter.GalleryNameImageAdapter;
import com.pelnelio.adapter.ImageLoader;
import com.pelnelio.model.ImageItem;
import com.pelnelio.model.UrlList;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

public class GalleryActivityName extends Activity {
	Gallery g;
	ArrayList<ImageItem> imageList;
	/**
	 * Both arrays are filled by updateList in list order, so name[i] is the caption of
	 * imageUrl[i].
	 */
	String[] imageUrl, name;
	GalleryNameImageAdapter adapter;
	int pos;
	ImageLoader imageLoader;
	String url = null;
	String id = null;
	String URL = null;
	int length, count, width, height;
	TextView titleText;
	Button back, next, album;
	/**
	 * Set in onStart from imageList, so it is 0 until the first onStart runs.
	 */
	int total;
	String[] tabs;
	TextView caption;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.galleryname);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.app_title);
		titleText = (TextView) findViewById(R.id.TitleText);

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		back = (Button) findViewById(R.id.back);
		album = (Button) findViewById(R.id.album);
		next = (Button) findViewById(R.id.next);
	
		caption = (TextView) findViewById(R.id.name);
		
		// Each of the three buttons takes a third of the screen width.
		back.setWidth(width / 3);
		album.setWidth(width / 3);
		next.setWidth(width / 3);

		g = (Gallery) findViewById(R.id.gallery1);
		imageList = new ArrayList<ImageItem>();
		updateList();
		
		// Refreshes caption, counter and navigation buttons every second
		mUpdateTimeTask = new Runnable() {
		      public void run() {
		    	  // Reads the selected position each tick, so a swipe in the gallery also updates
		    	  // the caption and buttons.
		    	  int curr = g.getSelectedItemPosition();
		    	  caption.setText(name[curr]);

		    	  // The title is 1-based. For example, index 2 of a 10-item gallery shows "3 of
		    	  // 10".
		    	  titleText.setText((curr+1)+" of "+g.getCount());
		    	  
		    	  if(curr == 0)
					back.setEnabled(false);
					else if (curr != 0)
						back.setEnabled(true);

					// Uses total from onStart, so next is disabled only when the last image is
					// selected.
					if(curr== total-1)
						next.setEnabled(false);
					else if (curr != total-1)
						next.setEnabled(true);
		    	  // Re-posts itself to make a one-second loop, which lasts until removeCallbacks
		    	  // in onStop.
		    	  mHandler.postDelayed(this, 1000);
		      }
		      
		    };
		    mHandler.postDelayed(mUpdateTimeTask, 1000);
	}

	/**
	 * Created when the activity is constructed, so the posted runnables run on the UI thread and
	 * can touch views.
	 */
	private Handler mHandler = new Handler();
    private Runnable mUpdateTimeTask;
	public void updateList() {
		imageList = new ArrayList<ImageItem>();
		imageList = WSClient.connectToWebService(imageList, UrlList
				.getInstance().getImagesUrl());
		int len = imageList.size();
		imageUrl = new String[len];
		name = new String[len];
		for (int i = 0; i < len; i++) {
			imageUrl[i] = imageList.get(i).getImageUrl();
			name[i] = imageList.get(i).getCaption();
		}
	}

	public void startTheActivity(int position) {
		Bundle param = new Bundle();
		param.putInt("POSITION", position);
		Intent myIntent = new Intent(getBaseContext(), GalleryActivity.class);
		myIntent.putExtras(param);
		startActivity(myIntent);
	}

	@Override
	public void onDestroy() {
		if (adapter != null)
			adapter.imageLoader.stopThread();
		g.setAdapter(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key doesn't finish this activity. It starts GalleryActivity at the current
			// image index.
			startTheActivity(g.getLastVisiblePosition());
			ret = true;
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	
	@Override
	public void onStop(){
		
		// Without this, the one-second loop would keep running while the activity is hidden.
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onRestart runs only after onStop, so the loop posted in onCreate is never doubled here.
		mHandler.postDelayed(mUpdateTimeTask, 1000);
	}

	@Override
	public void onStart() {

		tabs = getResources().getStringArray(R.array.tabs);
		count = 0;

		length = tabs.length;

		// This match ignores case, unlike GalleryActivity, and the last matching tab wins.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].equalsIgnoreCase("Photos"))
				count = i;
		}

		album.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Same rule as the gallery's back key: "Photos" at index 4 or later opens
				// PhotoActivity, and any earlier index reopens MainTabActivity on that tab.
				if (count >= 4) {

					Bundle param = new Bundle();
					Intent intent = new Intent(getBaseContext(),
							PhotoActivity.class);
					intent.putExtras(param);
					startActivity(intent);
				} else {
					Bundle param = new Bundle();
					param.putInt("POSITION", count);
					Intent intent = new Intent(getBaseContext(),
							MainTabActivity.class);
					intent.putExtras(param);
					startActivity(intent);
				}
			}
		});

		Bundle p = getIntent().getExtras();
		pos = p.getInt("POSITION");
		
		caption.setSingleLine();
		// POSITION must be a valid index into name, or this throws before the gallery is set up.
		caption.setText(name[pos]);
		
		adapter = new GalleryNameImageAdapter(this, imageUrl, width, height);
		g.setAdapter(adapter);
		g.setSpacing(100);
	
		g.setSelection(pos);

		total = imageList.size();

		if(pos == 0)
			back.setEnabled(false);
		else if (pos != 0)
			back.setEnabled(true);

		if(pos == total-1)
			next.setEnabled(false);
		else if (pos != total-1)
			next.setEnabled(true);

		next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The current index is taken from the last visible position; with one image on
				// screen at a time, that is the image being shown.
				int cur = g.getLastVisiblePosition();

				if (cur < total - 1) {
					g.setSelection(cur + 1);
					caption.setText(name[cur+1]);
					
					back.setEnabled(true);
					// Stepping from total-2 lands on the last image. For example, with total 5 and
					// cur 3, index 4 is selected and next is disabled.
					if (cur == total - 2)
						next.setEnabled(false);
				} else {
					next.setEnabled(false);
				}
			}
		});

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int cur = g.getLastVisiblePosition();
				if (cur > 0) {
					g.setSelection(cur - 1);
					caption.setText(name[cur-1]);
					next.setEnabled(true);

					// Stepping back from index 1 lands on index 0, so back is disabled.
					if (cur == 1)
						back.setEnabled(false);
				} else {
					back.setEnabled(false);

				}
			}
		});
		g.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {

				// Tapping a photo returns to the thumbnail strip at that index.
				startTheActivity(position);
			}

		});
		super.onStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key also returns to the thumbnail strip at the current image.
		startTheActivity(g.getLastVisiblePosition());
		return true;
	}

}
