/*
 * Shows the photo gallery as a full-screen strip of thumbnails. onCreate finds the index of the
 * "Photos" tab and loads the image list through updateList. onStart builds the adapter from
 * imageUrl and selects the POSITION extra. Tapping an item, or pressing the menu key, opens
 * GalleryActivityName at that index, and the back key returns to the photos entry point chosen
 * from the tab index.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;

import com.pelnelio.adapter.GalleryImageAdapter;
import com.pelnelio.adapter.ImageLoader;
import com.pelnelio.model.ImageItem;
import com.pelnelio.model.UrlList;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

public class GalleryActivity extends Activity {
	Gallery g;
	ArrayList<ImageItem> imageList;
	/**
	 * Parallel to imageList: entry i is the URL of list item i, and it is what the adapter
	 * displays.
	 */
	String[] imageUrl;
	GalleryImageAdapter adapter;
	int pos;
	ImageLoader imageLoader;
	String url = null;
	String id = null;
	String URL = null;
	/**
	 * position holds the index of the "Photos" tab in the tabs array, and stays 0 if no tab
	 * matches.
	 */
	int length, position;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	              WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gallery);
		String[] tabs = getResources().getStringArray(R.array.tabs);
		length = tabs.length;
		
		// The match is case-sensitive, and if several tabs are named "Photos" the last one wins.
		for(int i=0;i<length;i++)	if(tabs[i].equals("Photos"))	position = i;

		g = (Gallery)findViewById(R.id.gallery);
		imageList = new ArrayList<ImageItem>();
		 updateList();
		
	}
	
	public void updateList(){
		imageList = new ArrayList<ImageItem>();
		// Runs on the calling thread, so onCreate waits until the list is returned.
		imageList = WSClient.connectToWebService(imageList, UrlList.getInstance().getImagesUrl());
		int len = imageList.size();
		imageUrl = new String[len];
		for(int i=0;i<len;i++)
			imageUrl[i] = imageList.get(i).getImageUrl();
	}
	
	/**
	 * The gallery index is passed on unchanged, so the image list there must be in the same order
	 * as here.
	 */
	public void startTheActivity(int position){
		Bundle param = new Bundle();
		param.putInt("POSITION", position);
		Intent myIntent = new Intent(getBaseContext(),GalleryActivityName.class);  		
		myIntent.putExtras(param);
		startActivity(myIntent);
	}
	
	@Override
	public void onDestroy(){
		// Stops the adapter's ImageLoader thread and detaches the adapter before the activity goes
		// away.
		if(adapter != null)
			adapter.imageLoader.stopThread();
		g.setAdapter(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Tabs from index 4 onward open PhotoActivity, while earlier ones reopen
			// MainTabActivity on that tab. For example, with tabs Home, Events, Photos, position
			// is 2, so MainTabActivity starts with POSITION 2.
			if(position >= 4){
				Intent intent = new Intent(getBaseContext(),PhotoActivity.class);    
				startActivity(intent);
			}	
			else{
				Bundle param = new Bundle();
				param.putInt("POSITION", position);
				Intent intent = new Intent(getBaseContext(),MainTabActivity.class); 
				intent.putExtras(param);
				startActivity(intent);
			}
				
			ret = true;
		}
		else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	
	@Override
	public void onStart(){
		
		// A new adapter is built on every start, reusing the imageUrl array filled once in
		// onCreate.
		adapter = new GalleryImageAdapter(this, imageUrl);
		g.setAdapter(adapter);
		g.setSpacing(10);
		
		Bundle p = getIntent().getExtras();
		// The intent must carry extras, because a null Bundle here throws.
		pos = p.getInt("POSITION");
		
		
		
		g.setSelection(pos);
		
		g.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				
				startTheActivity(position);
			}
			
		});
		super.onStart();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
	
		// The menu key jumps to the captioned view at the last visible item instead of showing a
		// menu.
		startTheActivity(g.getLastVisiblePosition());
		
		return true;
	}

	


}
