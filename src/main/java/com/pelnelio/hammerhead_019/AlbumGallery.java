/*
 * Shows one album's thumbnails in a grid and opens the full-screen gallery at a tapped image. The
 * album id and base URL arrive as extras and are joined into the request URL before updateList
 * fetches the images; onStart then builds the adapter from thumbUrl. A custom title "Photos" is
 * requested before setContentView only when no checked tab equals "Photos". The back key returns
 * to the album cover flow or the tab host.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnelio.adapter.GridImageAdapter;
import com.pelnelio.model.ImageItem;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

public class AlbumGallery extends Activity {
	String[] thumbUrl;
	ArrayList<ImageItem> imageList;
	GridView grid;
	/**
	 * url is the album base URL, id the album id, and URL their join; for base "B" and id "12",
	 * URL is "B/12".
	 */
	String url = null, URL = null, id = null;
	int position;
	GridImageAdapter adapter;
	ProgressDialog progress;
	Handler progressHandler;
	boolean title = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		
		Resources res=getResources();
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("ALBUM");
		url = bundle.getString("URL");
		URL = url + "/" + id;
		String[] tabs=res.getStringArray(R.array.tabs);
			// The match is exact, so the last "Photos" tab wins; with none, position stays 0.
			for(int i=0;i<tabs.length;i++)
			{
				if(tabs[i].equals("Photos"))
				{	
					position=i;
				}
			}
		// With an empty tabs array no branch runs and no title is requested.
		if((tabs.length==1) )
		{
			if(!(tabs[0].equalsIgnoreCase("Photos")))
			{
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;
			}
		}
		else
		if((tabs.length==2) )
		{
			if(!(tabs[0].equalsIgnoreCase("Photos") || tabs[1].equalsIgnoreCase("Photos")))
			{	
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;
			}
		}
		else
		if((tabs.length==3))
		{
			if(!(tabs[0].equalsIgnoreCase("Photos") || tabs[1].equalsIgnoreCase("Photos") || tabs[2].equalsIgnoreCase("Photos")))
			{	
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;

			}
		}
		else
		if((tabs.length==4) || (tabs.length>5))
		{
			if(!(tabs[0].equalsIgnoreCase("Photos") || tabs[1].equalsIgnoreCase("Photos") || tabs[2].equalsIgnoreCase("Photos") || tabs[3].equalsIgnoreCase("Photos")))
			{	
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;

			}
		}
		else
		if((tabs.length==5))
		{
			if(!(tabs[0].equalsIgnoreCase("Photos") || tabs[1].equalsIgnoreCase("Photos") || tabs[2].equalsIgnoreCase("Photos") || tabs[3].equalsIgnoreCase("Photos") || tabs[4].equalsIgnoreCase("Photos")))
			{	
				
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;

			}
		}
		setContentView(R.layout.image_grid);
		
		//Set the custom titlebar layout
		if(title)
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.app_title);					
			TextView titleText=(TextView)findViewById(R.id.TitleText);
			titleText.setText("Photos");
		}
		grid = (GridView) findViewById(R.id.gridview);
		imageList = new ArrayList<ImageItem>();

		
		updateList();
	}

	/**
	 * Fills thumbUrl with one thumbnail address per item in service order; an empty result gives
	 * an empty grid.
	 */
	public void updateList() {
		imageList = new ArrayList<ImageItem>();
		imageList = WSClient.connectToWebService(imageList, URL);

		int len = imageList.size();
		thumbUrl = new String[len];

		for (int i = 0; i < len; i++) {
			thumbUrl[i] = imageList.get(i).getThumbsUrl();	
		}
	}



	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// Handle the back key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Mirrors AlbumActivity: an index of 4 or later reopens AlbumActivity, otherwise
			// MainTabActivity opens at that tab.
			if (position >= 4) {
				Intent i = new Intent(getBaseContext(), AlbumActivity.class);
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

	/**
	 * Forwards the tapped index with the album id and the base URL, not the joined URL, since the
	 * next activity joins them again.
	 */
	public void startTheActivity(int position) {

		Bundle bundle = new Bundle();
		bundle.putInt("POSITION", position);
		bundle.putString("ALBUM", id);
		bundle.putString("URL", url);
		
		Intent i = new Intent(getBaseContext(), Album_Gallery_Activity.class);
		i.putExtras(bundle);
		startActivity(i);
	}

	public void onStart() {
		
		adapter = new GridImageAdapter(this,thumbUrl);
		grid.setAdapter(adapter);


		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {


				startTheActivity(position);
			}

		});
		super.onStart();
		
	}

	
	public void onDestroy() {
		// Stops the adapter's loader thread and detaches the adapter; adapter is assigned in
		// onStart, so this relies on onStart having run.
		adapter.imageLoader.stopThread();
		grid.setAdapter(null);
		super.onDestroy();
	}

}
