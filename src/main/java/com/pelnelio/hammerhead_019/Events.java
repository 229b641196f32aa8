/*
 * Hosts the events section as a two-tab screen: Upcoming Events first, Past Events second, each
 * tab running its own list activity. As on the biography screen, a custom title showing "Events"
 * is requested only when no configured tab label is "Events" (case ignored). That check runs
 * before setContentView. The tab strip is then restyled, and its bottom strips are replaced by
 * reflection.
 */
package com.pelnelio.hammerhead_019;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * This class returns events tab view.
 * Users can view all events have been displayed in this tab.
 *  
 * @see EventsActivity and UpComingEventActivity classes
 * 
 *
 */

public class Events extends TabActivity {
	/**
	 * Records whether the custom title was requested; it guards the setFeatureInt call made after
	 * setContentView.
	 */
	boolean title = false;

	@Override
	public void onCreate(Bundle icicle) {
		// Here super.onCreate runs before the feature request. The request still comes before
		// setContentView, which is the order Android enforces.
		super.onCreate(icicle);
		
		String[] tabs = getResources().getStringArray(R.array.tabs);
		
		if(tabs.length == 1){
			if(!tabs[0].equalsIgnoreCase("Events")){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length == 2){
			if(!tabs[0].equalsIgnoreCase("Events") && !tabs[1].equalsIgnoreCase("Events")){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length == 3){
			if(!tabs[0].equalsIgnoreCase("Events") && !tabs[1].equalsIgnoreCase("Events") &&
					!tabs[2].equalsIgnoreCase("Events")){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}			
		}else if(tabs.length == 4 || tabs.length > 5){
			// Only the first four tabs are checked here
			if(!tabs[0].equalsIgnoreCase("Events") && !tabs[1].equalsIgnoreCase("Events") &&
					!tabs[2].equalsIgnoreCase("Events") && !tabs[3].equalsIgnoreCase("Events")){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length > 4){
		
			// Only exactly five tabs reach this branch; the earlier branch takes four and also
			// more than five.
			if(tabs.length >= 5){
				if(!tabs[0].equalsIgnoreCase("Events") && !tabs[1].equalsIgnoreCase("Events") &&
						!tabs[2].equalsIgnoreCase("Events") && !tabs[3].equalsIgnoreCase("Events") &&
						!tabs[4].equalsIgnoreCase("Events")){
					requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
					title = true;
				}
			}
		}
		
		setContentView(R.layout.event_tab);
		
		if(title){
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
	        TextView titleText = (TextView)findViewById(R.id.TitleText);
	        titleText.setText("Events");
        }

		TabHost tabHost = getTabHost();
		
		// Inflates tab_views into the tab content area; the tabs' real content comes from the
		// activities started by the intents below.
		LayoutInflater.from(this).inflate(R.layout.tab_views, tabHost.getTabContentView(), true);

		    
	    // Upcoming is added first, so it is index 0, which is the tab selected at the end.
	    Intent intent = new Intent().setClass(this, UpComingEventActivity.class);
	    TabHost.TabSpec spec = tabHost.newTabSpec("upcoming").setIndicator("Upcoming Events")
	                  .setContent(intent);
	    tabHost.addTab(spec);
	    
	    intent = new Intent().setClass(this, EventsActivity.class);
	    spec = tabHost.newTabSpec("past").setIndicator("Past Events")
	                  .setContent(intent);
	    tabHost.addTab(spec);
	    
	    TabWidget tw = this.getTabWidget();
        tw.setPadding(0, 0, 0, 0);

        // Each indicator gets a height of 40 pixels and text size 14, compared with 50 and 12 on
        // the single-event screen.
        for (int i = 0; i < tw.getChildCount(); i++) {
        	tw.getChildAt(i).getLayoutParams().height = 40;
        	tw.getChildAt(i).setBackgroundDrawable(this.getResources().getDrawable(
        			R.drawable.event_tab_indicater_text));        	        	        			
			TextView txtView = (TextView)tw.getChildAt(i).findViewById(android.R.id.title);
			txtView.setTextSize(14);			
			txtView.setTextAppearance(this, R.style.event_tab_indicator_text);
        }
	    
	    tabHost.setCurrentTab(0);
	    changeTabWidgetStyle(tw);    
      
	}
	
	/**
	 * Same reflection as in EventDisplay: both private bottom strip fields of TabWidget are set to
	 * the transparent drawable. Any failure is printed and leaves the default strip.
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
