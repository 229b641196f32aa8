/*
 * Shows one album's images with a caption, an "n of total" title, and back, album and next
 * buttons. onCreate reads the album extras, loads image URLs and captions through updateList, and
 * starts a one-second task that keeps the caption, title and button states in step with the
 * gallery selection. onStop cancels that task and onRestart reposts it. onStart builds the
 * adapter, selects the starting image and wires the buttons; tapping an image or pressing the back
 * key returns to the full-screen gallery at the current index.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.pelnelio.adapter.GalleryNameImageAdapter;
import com.pelnelio.adapter.ImageLoader;
import com.pelnelio.model.ImageItem;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

public class Album_Gallery_ActivityName extends Activity {
	Gallery g;
	String[] imageUrl;
	String[] name;
	ArrayList<ImageItem> imageList;
	ImageLoader imageLoader;
	String url = null;
	GalleryNameImageAdapter adapter;
	int length;
	int height;
	int width;
	/**
	 * Index of the last tab equal to "Photos" ignoring case, 0 if none; it decides where the album
	 * button goes.
	 */
	int count;
	int pos;
	/**
	 * Number of images, set in onStart and read by the timer and the button listeners to disable
	 * next at the last index.
	 */
	int total;
	String[] tabs;
	Button back, next, album;
	TextView caption, titleText;
	String id = null;
	String URL = null;
	private Handler mHandler = new Handler();
    private Runnable mUpdateTimeTask;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The custom title is requested before super.onCreate and setContentView, and its layout
		// is set right after the content, so TitleText can then be found.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galleryname);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.app_title);					
		titleText=(TextView)findViewById(R.id.TitleText);
		
		//The following code is to get the size of the screen.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth(); // deprecated
		height = display.getHeight(); // deprecated

		back = (Button) findViewById(R.id.back);
		album = (Button) findViewById(R.id.album);
		next = (Button) findViewById(R.id.next);
		caption = (TextView) findViewById(R.id.name);
		// Each of the three buttons takes a third of the screen width; on a 480-pixel-wide display
		// each is 160 pixels.
		back.setWidth(width / 3);
		album.setWidth(width / 3);
		next.setWidth(width / 3);

		// Retrieve the bundle
		Bundle bundle = getIntent().getExtras();

		// Get the album id, base URL and selected position
		id = bundle.getString("ALBUM");
		url = bundle.getString("URL");
		pos = bundle.getInt("POSITION");
		URL = url + "/" + id;
		g = (Gallery) findViewById(R.id.gallery1);
		imageList = new ArrayList<ImageItem>();
		updateList();
		 
		// Refresh caption, title and navigation buttons every second
		mUpdateTimeTask = new Runnable() {
        	public void run() {
        		
        		
        		int curr=g.getSelectedItemPosition();
        		
        		// n is the one-based index for the title; for curr 2 the title reads "3 of "
        		// followed by the gallery's item count.
        		int n=curr+1;
        		
        		caption.setText(name[curr]);
        		titleText.setText(n+" of "+g.getCount());
        		
        		// back is disabled at index 0 and next at total-1; with one image both are
        		// disabled.
        		if(curr==0) 
        		{
        			back.setEnabled(false);
        		}
        		else
        		if(curr != 0)
        		{
        			back.setEnabled(true);
        		}
        		if(curr==(total-1)) 
        		{
        			next.setEnabled(false);
        		}
        		else
        		if(curr !=(total-1))
        		{
        			next.setEnabled(true);
        		}
    		             
                mHandler.postDelayed(this, 1000);
        	}
        };
        mHandler.postDelayed(mUpdateTimeTask, 1000);
	}

	/**
	 * Fills imageUrl and name in parallel, so name[i] is the caption of image i.
	 */
	public void updateList() {
		imageList = new ArrayList<ImageItem>();
		imageList = WSClient.connectToWebService(imageList, URL);

		int len = imageList.size();
		imageUrl = new String[len];
		name = new String[len];

		for (int i = 0; i < len; i++) {
			imageUrl[i] = imageList.get(i).getImageUrl();
			name[i] = imageList.get(i).getCaption();

		}
	}

	public void startTheActivity(int position) {

		Bundle bundle = new Bundle();
		bundle.putString("ALBUM", id);
		bundle.putString("URL", url);
		bundle.putInt("POSITION", position);
		Intent i = new Intent(getBaseContext(), Album_Gallery_Activity.class);
		i.putExtras(bundle);
		startActivity(i);

	}

	@Override
	public void onDestroy() {
		adapter.imageLoader.stopThread();
		g.setAdapter(null);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// Handle the back key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Reopens the full-screen gallery at the last visible image index.
			startTheActivity(g.getLastVisiblePosition());

			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Removes the task so no caption updates run while stopped; onRestart reposts it, so updates
	 * resume one second later.
	 */
	public void onStop() {
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onStop();

	}

	public void onRestart() {
		super.onRestart();
		mHandler.postDelayed(mUpdateTimeTask, 1000);
	}

	public void onStart() {
		tabs = getResources().getStringArray(R.array.tabs);
		count = 0;
		length = tabs.length;

		for (int i = 0; i < tabs.length; i++) {

			if (tabs[i].equalsIgnoreCase("Photos")) {
				count = i;
			}

		}

		album.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				

				// A tab index of 4 or later opens the album's grid directly; otherwise
				// MainTabActivity opens at that tab.
				if (count >= 4) {
					Bundle bundle = new Bundle();
					bundle.putString("ALBUM", id);
					bundle.putString("URL", url);
					Intent i = new Intent(getBaseContext(), AlbumGallery.class);
					i.putExtras(bundle);
					startActivity(i);
				} else {

					Bundle bundle = new Bundle();
					bundle.putInt("POSITION", count);
					Intent i = new Intent(getBaseContext(),
							MainTabActivity.class);
					i.putExtras(bundle);
					startActivity(i);

				}

			}
		});
		caption.setSingleLine();
		caption.setText(name[pos]);
		adapter = new GalleryNameImageAdapter(this, imageUrl, width, height);
		g.setAdapter(adapter);
		g.setSpacing(100);
		g.setSelection(pos);
		// total is set after the selection but before the button states below, which depend on it.
		total = imageList.size();

		if (pos == 0) 
		{
			back.setEnabled(false);
		}
		else 
		if(pos != 0)
		{
			back.setEnabled(true);
		}

		if(pos==(total-1)) 
		{
			next.setEnabled(false);
		}
		else 
		if(pos !=(total-1))
		{
			next.setEnabled(true);
		}
		
		
		
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The last visible position stands for the current image. For total 5 and cur 3,
				// next selects 4, shows name[4] and disables itself because cur equals total-2.
				int cur = g.getLastVisiblePosition();

				
				
				if (cur < total - 1) 
				{
					g.setSelection(cur + 1);
					caption.setText(name[cur + 1]);
					back.setEnabled(true);
					if (cur == total - 2) 
					{
						next.setEnabled(false);
					}
				} 
				else
				{
					next.setEnabled(false);
					
				}
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int cur = g.getLastVisiblePosition();
				
				// Mirrors next: from cur 1 it selects 0, shows name[0] and disables back; at 0 it
				// only disables back.
				if (cur > 0) 
				{
					g.setSelection(cur - 1);
					caption.setText(name[cur - 1]);
					next.setEnabled(true);
					if (cur == 1) 
					{
						back.setEnabled(false);
					}
				} 
				else
				{
					back.setEnabled(false);
					
				}
				
			}
		});

		
		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				startTheActivity(position);
			}

		});
		super.onStart();
		
		
		
	}

	/**
	 * Creating the options menu opens the full-screen gallery at the current image instead of
	 * showing a menu, and returns true.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		startTheActivity(g.getLastVisiblePosition());
		return true;
	}

}
