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
import android.widget.TextView;

import com.pelnelio.model.LinksItem;
import com.pelnelio.model.UrlList;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

public class LinksActivity extends ListActivity {
	
	private LinkListAdapter m_adapter;
	String url;
	ProgressDialog progress;
	Handler progressHandler;
	boolean title = false;
	private ArrayList<LinksItem> linksList = null;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Show a custom title only when "Links" is not one of the first five tabs
		String[] tabs = getResources().getStringArray(R.array.tabs);
		// requestWindowFeature must be called before setContentView below, or the platform throws.
		// With an empty tabs array no branch matches and title stays false.
		if(tabs.length == 1){
			if(!tabs[0].equalsIgnoreCase("Links")){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}				
		}else if(tabs.length == 2){
			if(!tabs[0].equalsIgnoreCase("Links")&!tabs[1].equalsIgnoreCase("Links")){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}				
		}else if(tabs.length == 3){
			if((!tabs[0].equalsIgnoreCase("Links")&!tabs[1].equalsIgnoreCase("Links")&!tabs[2].equalsIgnoreCase("Links"))){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}				
		}else if(tabs.length == 4){
			if((!tabs[0].equalsIgnoreCase("Links")&!tabs[1].equalsIgnoreCase("Links")&!tabs[2].equalsIgnoreCase("Links")&!tabs[3].equalsIgnoreCase("Links"))){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}				
		}else if(tabs.length >= 5){
			if((!tabs[0].equalsIgnoreCase("Links")&!tabs[1].equalsIgnoreCase("Links")&!tabs[2].equalsIgnoreCase("Links")&!tabs[3].equalsIgnoreCase("Links")&!tabs[4].equalsIgnoreCase("Links"))){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}				
		}		
						
		setContentView(R.layout.link_list);
		if(title){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
			((TextView)findViewById(R.id.TitleText)).setText("Links");
		}
		
	}

	@Override
	public void onStart(){
		super.onStart();
		// Loading from onStart means every return to this activity reloads the list and opens a
		// new dialog, unless the last load is still running.
		if (progress == null || !progress.isShowing())
			updateLinkList();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	/**
	 * 
	 * Use this method to handle the cancellation of the progress bar.
	 * */
	public void onBack(){
		// This needs updateLinkList to have run first, because progressHandler is created there.
		// Code 10 only closes the dialog.
		Message msg = new Message();
		msg.what = 10;
		msg.obj = "Cancel Download";

		progressHandler.sendMessage(msg);
	}
	
	/**
	 * 
	 *  Method that updates the adapter for the list activity
	 * 
	 * */
	public void updateAdapter() {

		// getView inflates R.layout.link itself, so this resource id is only handed to the
		// superclass.
		m_adapter = new LinkListAdapter(this, R.layout.link_list,linksList);
		setListAdapter(m_adapter);		
		getListView().setOnItemClickListener(listClickListener);	
	}
	
	/**
	 * 
	 * Method to handle the clicked item from a list
	 * */
	private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView parent, View v, int position, long id) {
			goToLink(position);
		}
	};	

	/**
	 * 
	 *	Method to handle the switch to the web activity, passing it the url
	 *	of the clicked link.
	 *	
	 *	@param	position - the position of the item clicked on in the list
	 * */
	private void goToLink(int position) {
		Bundle bundle = new Bundle();		
		// position indexes linksList, which is the same list the adapter shows.
		String linkUrl = linksList.get(position).getLinkURL();		
		bundle.putString("LINK", linkUrl);

		Intent intent = new Intent(getBaseContext(), WebActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);		
	}
	
	/**
	 * 
	 * Method to handle the connect to web service and update the link adapter
	 * when the connection to the web service is completed, using an Handler object
	 * to handle the messages being received from the thread that makes the connection
	 * to the web service 	
	 * */
	public void updateLinkList() {

		// The dialog is indeterminate and not cancelable, so it closes only on message 1 or 10.
		progress = ProgressDialog.show(this, "", "Loading Please Wait",true, false);

		// The handler is created on the UI thread, so handleMessage runs there and may touch the
		// dialog and list views. It is replaced on every call.
		progressHandler = new Handler() {
			public void handleMessage(Message msg) {

				// Codes used: 0 replaces the dialog text, 1 closes the dialog and binds the loaded
				// list, and 10 closes it without binding.
				switch(msg.what) {
				case 0:
					progress.setMessage(((String)msg.obj));
					break;
				case 1:
					progress.cancel();
					updateAdapter();
					break;
				case  10:
					progress.cancel();
					break;
				}
				super.handleMessage(msg);
			}
		};

		Thread songThread = new Thread(new Runnable() {
			public void run() {

				// This runs on the worker thread. The UI thread reads linksList only after
				// message 1, which is sent below once the assignment is done.
				linksList = new ArrayList<LinksItem>();	
				// The list passed in is replaced by the one returned, and that list backs the
				// adapter.
				linksList = WSClient.connectToWebService(linksList, UrlList.getInstance().getLinksUrl());

				Message msg = new Message();
				msg.what = 1;				 
				msg.obj = "Retrieved Music";
				progressHandler.sendMessage(msg);
			}
		});
		songThread.start();
	}

	public class LinkListAdapter extends ArrayAdapter<LinksItem> {
		public ArrayList<LinksItem> trackList;
		int trackPosition;
		
		public LinkListAdapter(Context context,int textViewResourceId,ArrayList<LinksItem> items) {
			super(context, textViewResourceId, items);
			this.trackList = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// trackPosition keeps only the last position rendered.
			trackPosition = position;
			View v = convertView;
			LinksItem track = trackList.get(trackPosition);
			// A new row is inflated only when no recycled view is supplied.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.link, null);
			}
			
			TextView trackText = (TextView) v.findViewById(R.id.track_name);
			ImageView trackImage = (ImageView) v.findViewById(R.id.track_image);
	
			// Null entries are returned without setting a title or an icon.
			if (track != null) {
				if(trackText!=null){
					trackText.setText(track.getTitle());
				}

				if(trackImage!=null){
					// The 20-pixel maximums take effect only because adjustViewBounds is set
					// first.
					trackImage.setAdjustViewBounds(true);
					trackImage.setMaxHeight(20);
					trackImage.setMaxWidth(20);
					trackImage.setScaleType(ImageView.ScaleType.FIT_XY);
					trackImage.setImageResource(R.drawable.chevron);
				}
			}		
			return v;
		}
	}
}
