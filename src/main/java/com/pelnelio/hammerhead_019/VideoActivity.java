/*
 * Lists the videos from the video feed, each row showing a title, a description and a thumbnail,
 * and opens the detail screen for the tapped row. onCreate decides whether to show a custom title
 * bar, then calls getVideoList. There a worker thread fills videoList through WSClient and posts
 * what code 1 to a UI-thread handler, which cancels the progress dialog and binds the adapter. All
 * rows share one ImageLoader, whose thread is stopped in onDestroy. A tap sends the whole list and
 * the row position to VideoDetail.
 */
package com.pelnelio.hammerhead_019;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.adapter.ImageLoader;
import com.pelnelio.model.UrlList;
import com.pelnelio.model.VideoItem;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

public class VideoActivity extends ListActivity {

	int count;
	private VideoListAdapter m_adapter;
	
	ListView videolist;

	ProgressDialog progress;
	Handler progressHandler;
	/**
	 * True once the custom title bar has been requested; the app_title layout then has to be
	 * filled after setContentView.
	 */
	boolean title = false;
	ImageLoader imageLoader = new ImageLoader();
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Only the first five tab names are checked for "Videos", case-insensitively. If none
		// matches, this screen requests its own custom title bar. An empty array requests nothing.
		String[] tabs = getResources().getStringArray(R.array.tabs);
		if(tabs.length == 1){
			if(tabs[0].equalsIgnoreCase("Videos")){
				//do Nothing for now
			}else{
				// requestWindowFeature must run before setContentView, which is why the tab check
				// comes first.
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length == 2){
			if(tabs[0].equalsIgnoreCase("Videos") || tabs[1].equalsIgnoreCase("Videos")){
				//do Nothing for now
			}else{
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length == 3){
			if(tabs[0].equalsIgnoreCase("Videos") || tabs[1].equalsIgnoreCase("Videos") || tabs[2].equalsIgnoreCase("Videos")){
				//do Nothing for now
			}else{
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length == 4){
			if(tabs[0].equalsIgnoreCase("Videos") || tabs[1].equalsIgnoreCase("Videos") || tabs[2].equalsIgnoreCase("Videos") || tabs[3].equalsIgnoreCase("Videos")){
				//do Nothing for now
			}else{
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length >= 5){
			if(tabs[0].equalsIgnoreCase("Videos") || tabs[1].equalsIgnoreCase("Videos") || tabs[2].equalsIgnoreCase("Videos") || tabs[3].equalsIgnoreCase("Videos") || tabs[4].equalsIgnoreCase("Videos")){
				//do Nothing for now
			}else{
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}
		
		setContentView(R.layout.video_list);
		
		if(title){
			// Fills the custom title area with app_title, whose TitleText view gets the screen
			// name.
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
			TextView titleText = ((TextView)this.findViewById(R.id.TitleText));
			titleText.setText("Videos");
		}

		getVideoList();
	}

	@Override
	public void onDestroy() {
		// progress is set in getVideoList, which onCreate always calls, so it is not null here.
		progress.dismiss();
		imageLoader.stopThread();
		super.onDestroy();
	}
	
	private void updateAdapter(){
		// Passes videoList itself, so the adapter rows and showVideo use the same positions.
		m_adapter = new VideoListAdapter(this, R.layout.video_list, videoList);
		setListAdapter(m_adapter);
		this.getListView().setOnItemClickListener(videogridlistener);
	}
	
	private void getVideoList() {
		// Indeterminate and not cancelable by the user; only message code 1 closes it.
		this.progress = ProgressDialog.show(VideoActivity.this, "","Loading Please Wait", true, false);
		// Created on the UI thread, so updateAdapter runs there when code 1 arrives.
		this.progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						progress.cancel();
						updateAdapter();
						break;
					case 0:
						progress.setMessage((String) msg.obj);
						break;
				}
				super.handleMessage(msg);
			}
		};
		Thread songThread = new Thread(new Runnable() {
			public void run() {
				// The empty list is handed to the web service call and replaced by the list it
				// returns.
				videoList = new ArrayList<VideoItem>();
				videoList = WSClient.connectToWebService(videoList, UrlList.getInstance().getVideoUrl());

				Message msg = new Message();
				msg.what = 1;
				msg.obj = "Retrieved Music";
				progressHandler.sendMessage(msg);
			}
		});
		songThread.start();
	}
	
	private void showVideo(int position) {
		Intent intent = new Intent(getBaseContext(), VideoDetail.class);
		// The detail screen gets every video plus the tapped index; putParcelableArrayListExtra
		// requires VideoItem to be Parcelable.
		intent.putExtra("VIDEO_POSITION", position);
		intent.putParcelableArrayListExtra("VIDEOS", videoList);
		startActivity(intent);
	}
	
	private AdapterView.OnItemClickListener videogridlistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			showVideo(position);
		}
	};
	
	private class VideoListAdapter extends ArrayAdapter<VideoItem> {

		private ArrayList<VideoItem> videos;

		public VideoListAdapter(Context context, int textViewResourceId, ArrayList<VideoItem> items) {
			super(context, textViewResourceId, items);
			this.videos = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.video_item, null);
			}

			// All three views are set again on every call, because a recycled row still shows the
			// previous item's text and image.
			VideoItem video = videos.get(position);
			if (video != null) {
				TextView descriptionText = (TextView) v.findViewById(R.id.video_note);
				TextView trackText = (TextView) v.findViewById(R.id.video_name);
				ImageView trackImage = (ImageView) v.findViewById(R.id.video_image);

				if (descriptionText != null) {
					descriptionText.setText(video.getDescription());
				}

				if (trackText != null) {
					trackText.setText(video.getTitle());
				}

				if (trackImage != null) {
					trackImage.setAdjustViewBounds(true);
					trackImage.setScaleType(ImageView.ScaleType.FIT_XY);
					
					// Called again every time a row is drawn, including recycled rows; the loader
					// fetches each image once, off the UI thread.
					imageLoader.displayImage(video.getImageURL(), trackImage);
				}
			}
			return v;
		}

	}
	
	/**
	 * Written by the worker thread and read on the UI thread once message 1 has arrived.
	 */
	private ArrayList<VideoItem> videoList = null;
	String temp = null;
}
