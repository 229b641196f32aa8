/*
 * Shows one video from a list passed in the intent: its title wrapped over several text views, its
 * note, and a thumbnail that opens the stream URL when tapped. onCreate reads the VIDEOS list and
 * the VIDEO_POSITION index, caches the chosen item's fields and lays out the title through
 * setText. Each onStart calls load, which fetches the thumbnail on a worker thread and posts what
 * code 1 to a UI-thread handler that shows the bitmap. The bitmap field is written by that thread
 * and read by the handler.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.model.VideoItem;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class VideoDetail extends Activity {
	/**
	 * Static, so all instances share it and it points at the title view of the screen created most
	 * recently.
	 */
	public static TextView titleText;
	
	@Override
	public void onCreate(Bundle icicle) {
		
		// A custom title has to be requested before super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.video_detail);
		
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
		titleText = ((TextView)this.findViewById(R.id.TitleText));

		Bundle extras = getIntent().getExtras();
		// Neither the extras nor the list is null-checked, so the caller must supply both VIDEOS
		// and VIDEO_POSITION.
		videosList = extras.getParcelableArrayList("VIDEOS");
		currentPosition = extras.getInt("VIDEO_POSITION");
		
		title = videosList.get(currentPosition).getTitle();
		titleText.setText(" "+title+" ");
		titleText.setLines(1);
		
		
		imageUrl = videosList.get(currentPosition).getImageURL();
		
		note = videosList.get(currentPosition).getNote();
		videoUrl = videosList.get(currentPosition).getStreamURL();

		imgView = (ImageView)findViewById(R.id.image);
		
		titleView1 = (TextView)findViewById(R.id.title1);
		titleView2 = (TextView)findViewById(R.id.title2);
		titleView3 = (TextView)findViewById(R.id.title3);
		titleView4 = (TextView)findViewById(R.id.title4);
		titleView5 = (TextView)findViewById(R.id.title5);
		titleView6 = (TextView)findViewById(R.id.title6);
		titleView7 = (TextView)findViewById(R.id.title7);
		titleView8 = (TextView)findViewById(R.id.title8);
		titleView9 = (TextView)findViewById(R.id.title9);
		
		noteView = (TextView)findViewById(R.id.note);
		
		setText();
		noteView.setText(note);

		imgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with CATEGORY_BROWSABLE hands the stream URL to whichever app
				// handles that URI; startActivity throws ActivityNotFoundException if no app does.
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(videoUrl));
		        intent.addCategory(Intent.CATEGORY_BROWSABLE);
		        startActivity(intent);
			}
		});
	}

	ProgressDialog progress;
	Handler progressHandler;
	

	private TextView titleView1;
	private TextView titleView2;
	private TextView titleView3;
	private TextView titleView4;
	private TextView titleView5;
	private TextView titleView6;
	private TextView titleView7;
	private TextView titleView8;
	private TextView titleView9;
	
	public void setText(){
		
		// A title under 22 characters goes alone in the second view. The first and third views are
		// INVISIBLE, so they keep their space, and the rest are GONE.
		if(title.length() < 22){
			
			titleView1.setVisibility(View.INVISIBLE);
			titleView2.setText(title);
			titleView3.setVisibility(View.INVISIBLE);
			titleView4.setVisibility(View.GONE);
			titleView5.setVisibility(View.GONE);
			titleView6.setVisibility(View.GONE);
			titleView7.setVisibility(View.GONE);
			titleView8.setVisibility(View.GONE);
			titleView9.setVisibility(View.GONE);
			
		} else {
			// Longer titles are split on spaces and packed greedily into up to four lines of at
			// least 22 characters each. Four 9-letter words give "w w w " (30 characters) on the
			// first line and "w " on the second, and the two-line layout is used.
			String[] arr = title.split(" ");
			int len = arr.length;
			
			int i = 0;
			String temp = "";
			// A single word of 22 or more characters still fills a whole line. Words left over
			// after the fourth line are not shown.
			while (temp.length() < 22 && i < len) {
				temp += arr[i];
				temp += " ";
				i++;
			}
			String title1 = temp;
			
			temp = "";
			while (temp.length() < 22 && i < len) {
				temp += arr[i];
				temp += " ";
				i++;
			}
			String title2 = temp;
			
			temp = "";
			while (temp.length() < 22 && i < len) {
				temp += arr[i];
				temp += " ";
				i++;
			}
			String title3 = temp;
			
			temp = "";
			while (temp.length() < 22 && i < len) {
				temp += arr[i];
				temp += " ";
				i++;
			}
			String title4 = temp;
			
			// The layout depends on how many lines came out: four lines use views 6 to 9, three
			// lines use views 1 to 3, and one or two lines use views 4 and 5.
			if(title4.length()!=0){
				
				titleView1.setVisibility(View.GONE);
				titleView2.setVisibility(View.GONE);
				titleView3.setVisibility(View.GONE);
				titleView4.setVisibility(View.GONE);
				titleView5.setVisibility(View.GONE);
				titleView6.setText(title1);
				titleView7.setText(title2);
				titleView8.setText(title3);
				titleView9.setText(title4);
				
			}else if(title3.length()!=0){
				
				titleView1.setText(title1);
				titleView2.setText(title2);
				titleView3.setText(title3);
				titleView4.setVisibility(View.GONE);
				titleView5.setVisibility(View.GONE);
				titleView6.setVisibility(View.GONE);
				titleView7.setVisibility(View.GONE);
				titleView8.setVisibility(View.GONE);
				titleView9.setVisibility(View.GONE);
				
			}else{
				
				titleView1.setVisibility(View.GONE);
				titleView2.setVisibility(View.GONE);
				titleView3.setVisibility(View.GONE);
				titleView4.setText(title1);
				titleView5.setText(title2);
				titleView6.setVisibility(View.GONE);
				titleView7.setVisibility(View.GONE);
				titleView8.setVisibility(View.GONE);
				titleView9.setVisibility(View.GONE);
			}
		}
	}
	
	public void load() {
		// Created on the UI thread in onStart, so updateAdapter runs there and may set the image.
		progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						updateAdapter();
						break;
				}
				super.handleMessage(msg);
			}
		};
		Thread eventThread = new Thread(new Runnable() {
			public void run() {
				// Opens a network connection, so it runs off the UI thread; bitmap is null if the
				// load fails.
				bitmap = loadImageFromWebOperations(imageUrl);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "Retrieved Events";
				progressHandler.sendMessage(msg);
			}
		});
		eventThread.start();
	}
	@Override
	public void onStart() {
		super.onStart();
		load();
	}

	public void onBack() {
		Message msg = new Message();
		msg.what = 10;
		msg.obj = "Cancel Download";
		progressHandler.sendMessage(msg);
	}
	public void updateAdapter() {
		imgView.setImageBitmap(bitmap);
	}
	
	private Bitmap loadImageFromWebOperations(String url) {
		Bitmap d = null;
	    // The content of the URL is cast to InputStream. decodeStream returns null for data it
	    // cannot decode, and any exception is printed, so null comes back in either case.
	    try (InputStream is = (InputStream) new URL(url).getContent()) {
	        d = BitmapFactory.decodeStream(is);
	    } catch (Exception e) {
	    	System.out.println("Exc="+e);
	        
	    }
	    return d;
	}

	private ArrayList<VideoItem> videosList = null;
	private int currentPosition = 0;
	private ImageView imgView;
	private TextView noteView;
	private String imageUrl = null;
	private String title = null;
	private String note = null;
	private String videoUrl = null;
	private Bitmap bitmap;
}
