/*
 * Shows one event passed in through intent extras: date, location and name at the top, a thumbnail
 * loaded from the network, and four tabs below. onCreate reads the extras into fields and derives
 * the share subject, mail body, Facebook JSON and Twitter text from them. It then gives each tab's
 * activity the extras that activity needs. Tapping the thumbnail opens FlyerImageView with the
 * flyer URL. The tab strip is restyled once all tabs exist, and changeTabWidgetStyle then replaces
 * the widget's bottom strips by reflection.
 */
package com.pelnelio.hammerhead_019;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelnelio.util.Utility;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import org.json.JSONObject;

/**
 * Represents single events. <br>
 * Represents event details, rsvp details, ticket details, 
 * share event details through different options.
 *
 */

public class EventDisplay extends TabActivity {
	private String ticket_uri;
	private String flyer_image_uri;
	private String thumb_uri;
	private String reg;
	private String id;
	private String date;
	private String location;
	private String name;
	private String description;
	/**
	 * subject, body, fbMessege and twmessege are derived in onCreate and used only by the Share
	 * tab.
	 */
	private String subject;
	private String body;
	private String fbMessege;
	private String twmessege;

	@Override
	public void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.event_display1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
        TextView titleText = (TextView)findViewById(R.id.TitleText);
        titleText.setText("Events");
		
		Bundle bundle = this.getIntent().getExtras();
        ticket_uri = bundle.getString("TICKETURL");
		flyer_image_uri = bundle.getString("FLYERURL");
		reg = bundle.getString("REG");
		id = bundle.getString("ID");
		
		date = bundle.getString("DATE");
		TextView dateText = (TextView)findViewById(R.id.date);	
		// Utility.setDate reformats the raw date for display. The raw value stays in date and is
		// passed to the tabs unchanged.
		String newDate = Utility.setDate(date);
		dateText.setText(newDate);		

		location = bundle.getString("LOCATION");
		TextView locaText = (TextView)findViewById(R.id.location);
		locaText.setText(location);		

		name = bundle.getString("NAME");
		TextView nameText = (TextView)findViewById(R.id.name);		
		nameText.setText(name);		

		description = bundle.getString("DESCRIPTION");
		
		// For example, an event named "Gala" gives the subject "I Found Gala".
		subject = "I Found " + name;
		body = "Check out the " + this.getString(R.string.app_name) + " show at " + location 
				+ " on " + Utility.setDate(date) + ".";
		// Facebook payload built as a JSON string by concatenation. The app name, body and image
		// resource are placed inside quoted values; the body, which holds the event's location,
		// is quoted by JSONObject.
		fbMessege = "{\"name\":\"" + this.getString(R.string.app_name) + 
					"\",\"href\":\"http://www.appvendor.example\",\"caption\":" + JSONObject.quote(body) + 
					",\"media\":[{\"type\":\"image\",\"src\":\"" + 
					this.getString(R.string.facebook_image) + "\",\"href\":\"" + 
					"http://www.appvendor.example/\"}],\"properties\":{\"Powered By\":{\"text\":\"AppVendor\",\"href\":\"" +
					"http://www.appvendor.example\"}}}";
		// Same text as body but begins with "Check out" without "the"; this is the Twitter share
		// text.
		twmessege = "Check out " + this.getString(R.string.app_name) + " show at " + 
					location + " on " + Utility.setDate(date) + ".";
		
		// An empty description falls back to name, location and raw date joined by spaces. This
		// must happen before the Detail tab's intent is built, because that intent reads
		// description.
		if(description.length() == 0){
			description = name + " " + location + " " + date;
		}
		
		// thumb_uri is assigned before the worker thread starts, since the thread reads this
		// field.
		thumb_uri = bundle.getString("THUMBURL");
		final ImageView imgView = (ImageView)findViewById(R.id.thumbImage);
        // Fetches the thumbnail off the UI thread. A null result on failure leaves the image view
        // empty.
        new Thread(new Runnable() {
            public void run() {
                final Bitmap bb = LoadImageFromWebOperations(thumb_uri);
                runOnUiThread(new Runnable() {
                    public void run() {
                        imgView.setImageBitmap(bb);
                    }
                });
            }
        }).start();
        // Builds a fresh bundle that holds only FLYERURL for the flyer screen.
        imgView.setOnClickListener(new View.OnClickListener() {				
			
			public void onClick(View v) {				
				Bundle bundle = new Bundle();
				bundle.putString("FLYERURL", flyer_image_uri);				
				Intent intent = new Intent(getBaseContext(), FlyerImageView.class);
				intent.putExtras(bundle);
				startActivity(intent);	
			}
		});
        
        
		TabHost tabHost = getTabHost();
		  
		// Inflates tab_views into the tab content area; each tab's actual content is the activity
		// started from its intent below.
		LayoutInflater.from(this).inflate(R.layout.tab_views, tabHost.getTabContentView(), true);

		    
	    // The Detail tab is added first, so it is index 0. It receives the possibly replaced
	    // description as NOTE.
	    Intent intent = new Intent().setClass(this, EventsActivity_Detail.class);
	    intent.putExtra("NOTE", description);
	    TabHost.TabSpec spec = tabHost.newTabSpec("detail").setIndicator("Detail", 
	    		getResources().getDrawable(R.drawable.event_detail_tab))
	                  .setContent(intent);
	    tabHost.addTab(spec);
	    
	    // The RSVP tab needs REG, DATE and ID; it gets the raw date, not the formatted one.
	    intent = new Intent().setClass(this, EventsActivity_Rsvp.class);
		intent.putExtra("REG", reg);
		intent.putExtra("DATE", date);
		intent.putExtra("ID", id);
	    spec = tabHost.newTabSpec("like").setIndicator("I'm There", 
	    		getResources().getDrawable(R.drawable.event_like_tab))
	                  .setContent(intent);
	    tabHost.addTab(spec);
	    
	    intent = new Intent().setClass(this, EventsActivity_Tickets.class);
	    intent.putExtra("TICKETURL", ticket_uri);
	    intent.putExtra("DATE", date);
	    spec = tabHost.newTabSpec("ticket").setIndicator("Tickets", 
	    		getResources().getDrawable(R.drawable.event_ticket_tab))
	                  .setContent(intent);
	    tabHost.addTab(spec);
	    
	    // The Share tab receives all four derived texts under their own keys.
	    intent = new Intent().setClass(this, Share_Activity.class);
	    intent.putExtra("SUBJECT", subject);
	    intent.putExtra("BODY", body);
	    intent.putExtra("FACEBOOKMESSEGE", fbMessege);
	    intent.putExtra("TWITTERMESSEGE", twmessege);
	    spec = tabHost.newTabSpec("share").setIndicator("Share", 
	    		getResources().getDrawable(R.drawable.event_share_tab))
	                  .setContent(intent);
	    tabHost.addTab(spec);
	    
	    TabWidget tw = this.getTabWidget();
        tw.setPadding(0, 0, 0, 0);

        // Runs after all four tabs are added, so every indicator gets a height of 50 pixels, the
        // indicator background and text size 12 with the tab style. The style is applied after
        // setTextSize, so if the style sets a text size, that size wins.
        for (int i = 0; i < tw.getChildCount(); i++) {
        	tw.getChildAt(i).getLayoutParams().height = 50;
        	tw.getChildAt(i).setBackgroundDrawable(this.getResources().getDrawable(
        			R.drawable.event_tab_indicater_text));        	        	        			
			TextView txtView = (TextView)tw.getChildAt(i).findViewById(android.R.id.title);
			txtView.setTextSize(12);			
			txtView.setTextAppearance(this, R.style.event_tab_indicator_text);
        }
	    
	    // Opens on the Detail tab.
	    tabHost.setCurrentTab(0);
	    changeTabWidgetStyle(tw);  
	}
	
	/**
	 * Opens the URL's content as an InputStream and decodes it into a bitmap; try-with-resources
	 * closes the stream. Any exception is printed and makes the method return null.
	 */
	private Bitmap LoadImageFromWebOperations(String url) {
	    
		Bitmap b;
        try (InputStream is = (InputStream) new URL(url).getContent()) {
            b = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
        	System.out.println("Exc="+e);
            b = null;
        }
        return b;
    }
	
	/**
	 * TabWidget keeps its bottom strip drawables in the private fields mBottomLeftStrip and
	 * mBottomRightStrip. This method sets both to transparent_background. If either field is
	 * missing on the running platform, getDeclaredField throws, the exception is only printed, and
	 * the default strip stays.
	 */
	private void changeTabWidgetStyle(TabWidget tw){
		
		try {													
			
		    Field mBottomLeftStrip = tw.getClass().getDeclaredField("mBottomLeftStrip");
		    Field mBottomRightStrip = tw.getClass().getDeclaredField("mBottomRightStrip");
		    if (!mBottomLeftStrip.isAccessible()) {
		        mBottomLeftStrip.setAccessible(true);
		    }
		    if (!mBottomRightStrip.isAccessible()) {
		        mBottomRightStrip.setAccessible(true);
		    }
		    mBottomLeftStrip.set(tw, this.getResources().getDrawable(R.drawable.transparent_background));
		    mBottomRightStrip.set(tw, this.getResources().getDrawable(R.drawable.transparent_background));					    					   		   
				    
		   	}catch (Exception e) {
		    	e.printStackTrace();
		    }
	}
}
