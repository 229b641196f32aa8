/*
 * Builds the app's main tab bar from the tabs string array, turning each known name into a tab
 * backed by an Intent. It shows at most five tabs, and when the array has more than five names the
 * fifth slot becomes a More tab. onCreate does everything in order: it sets the custom title,
 * calls WSClient to set hasAlbums and the URL list, builds the tabs, installs a title listener,
 * styles the widget and selects the tab given in the POSITION extra. The title TextView is kept in
 * a static field so that setTitleText can change the shared title from elsewhere.
 */
package com.pelnelio.hammerhead_019;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelnelio.ws.WSClient;

import java.lang.reflect.Field;

/**
 * 
 * Class MainTabActivity
 * 
 * Class controls the main activity of the application, this class contains a set
 * 
 * of tabs built from the tabs resource array  		
 * 
 * */
public class MainTabActivity extends TabActivity implements TabHost.TabContentFactory {
	
	Resources res;
	/**
	 * Index of the tab selected at the end of onCreate; it stays 0 unless the launching intent
	 * carries POSITION.
	 */
	int position = 0;
	int length;
	/**
	 * Set by WSClient before any tab is built; when true, the Photos entry opens AlbumActivity and
	 * is labelled "Album".
	 */
	boolean hasAlbums = false;	
	/**
	 * Static so that setTitleText works without an instance; it points at the title view of
	 * whichever instance last ran onCreate, and is null until one has.
	 */
	public static TextView titleText;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// can only apply the title layout after the content is set, so these calls must stay in
		// this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);		
		setContentView(R.layout.main_tab);

		res = getResources();
		
		getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
		titleText = ((TextView)findViewById(R.id.TitleText));		
		titleText.setText(getString(R.string.app_name));
		
		TabHost tabHost = getTabHost();
		
		String artist_url = getString(R.string.artist_url);
		
		// Both WSClient calls run here on the UI thread before any tab exists; hasAlbums must be
		// known before the loop because it decides which activity the Photos tab opens.
		hasAlbums = WSClient.checkAlbum(artist_url);
		WSClient.populateUrlList(artist_url);
		
		/**
		 * 
		 * Read the tab position to open from the intent extras, if any
		 * */
		try {
			// With no extras, getExtras() returns null and this line throws; the empty catch then
			// leaves position at 0. A missing key also yields 0.
			position = getIntent().getExtras().getInt("POSITION");
		} catch (Exception e) {
		}
		
		/**
		 * 
		 *  Create the correct number of tabs for the application, there will be a set of 5 tabs,
		 *  the fifth being a more tab when additional tabs are configured.
		 * */
		LayoutInflater.from(this).inflate(R.layout.home_tab, tabHost.getTabContentView(), true);
		
		// Only the first five names can become tabs. For example, a seven-name array gives four
		// named tabs plus More, and MoreTabActivity lists names five to seven.
		String[] tabs = res.getStringArray(R.array.tabs);
		
		int len = tabs.length;
		if(len > 5)
			len = 5;
		
		for (int i = 0; i < len; i++) {
			// The fifth slot is a named tab only when the array has exactly five names; with more,
			// it becomes the More tab and its name moves to the More list.
			if(i == 4){				
				if(tabs.length > 5){
					tabHost.addTab(tabHost.newTabSpec("More")
	                        .setIndicator("More", getResources().getDrawable(R.drawable.more_tab))
	                        .setContent(new Intent(this, MoreTabActivity.class)));
				}else{
					// Names must match exactly, including case. A name that matches none of these
					// adds no tab, so later tabs shift left, and so do the indexes that POSITION
					// refers to.
					if(tabs[i].equals("Home"))
						tabHost.addTab(tabHost.newTabSpec(tabs[i])
       						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.home))
       						 		  .setContent(new Intent(this, HomeActivity.class)));
			    	else if(tabs[i].equals("Music"))
			    		tabHost.addTab(tabHost.newTabSpec(tabs[i])
       						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.music_tab))
       						 		  .setContent(new Intent(this, MusicActivity.class)));
			    	else if(tabs[i].equals("Photos"))
			    		if(hasAlbums)
			    			tabHost.addTab(tabHost.newTabSpec(tabs[i])
       						 		  .setIndicator("Album", getResources().getDrawable(R.drawable.photo_tab))
       						 		  .setContent(new Intent(this, AlbumActivity.class)));
			    		else
			    			tabHost.addTab(tabHost.newTabSpec(tabs[i])
       						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.photo_tab))
       						 		  .setContent(new Intent(this, PhotoActivity.class)));
			    	else if(tabs[i].equals("Videos"))
			    		tabHost.addTab(tabHost.newTabSpec(tabs[i])
       						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.video_tab))
       						 		  .setContent(new Intent(this, VideoActivity.class)));
			    	else if(tabs[i].equals("Twitter"))
    					tabHost.addTab(tabHost.newTabSpec(tabs[i])
 							 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.twitter))
 							 		  .setContent(new Intent(this, TwitterActivity.class)));
			    	else if(tabs[i].equals("News"))
			    		tabHost.addTab(tabHost.newTabSpec(tabs[i])
       						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.news_tab))
       						 		  .setContent(new Intent(this, NewsActivity.class)));					
					else if(tabs[i].equals("Links"))
    					tabHost.addTab(tabHost.newTabSpec(tabs[i])
 							 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.link))
 							 		  .setContent(new Intent(this, LinksActivity.class)));
					else if(tabs[i].equals("Events"))
    					tabHost.addTab(tabHost.newTabSpec(tabs[i])
 							 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.event))
 							 		  .setContent(new Intent(this, Events.class)));
					else if(tabs[i].equals("Biography"))
						tabHost.addTab(tabHost.newTabSpec(tabs[i])
 						 		  	  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.bio))
 						 		  	  .setContent(new Intent(this, BioActivity.class)));
					else if(tabs[i].equals("About"))
						tabHost.addTab(tabHost.newTabSpec(tabs[i])
 						 		  	  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.bio))
 						 		  	  .setContent(new Intent(this, AboutActivity.class)));
				}				
			}else{
				// Same name-to-activity mapping as the fifth-slot branch. The spec tag is always
				// the config name, even when the indicator reads "Album", so the title listener
				// shows "Photos" for the album tab.
				if(tabs[i].equals("Home"))
					tabHost.addTab(tabHost.newTabSpec(tabs[i])
						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.home_tab))
						 		  .setContent(new Intent(this, HomeActivity.class)));
		    	else if(tabs[i].equals("Music"))
		    		tabHost.addTab(tabHost.newTabSpec(tabs[i])
						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.music_tab))
						 		  .setContent(new Intent(this, MusicActivity.class)));
		    	else if(tabs[i].equals("Photos"))
		    		if(hasAlbums)
		    			tabHost.addTab(tabHost.newTabSpec(tabs[i])
	 						 		  .setIndicator("Album", getResources().getDrawable(R.drawable.photo_tab))
	 						 		  .setContent(new Intent(this, AlbumActivity.class)));
		    		else
		    			tabHost.addTab(tabHost.newTabSpec(tabs[i])
	 						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.photo_tab))
	 						 		  .setContent(new Intent(this, PhotoActivity.class)));
		    	else if(tabs[i].equals("Videos"))
		    		tabHost.addTab(tabHost.newTabSpec(tabs[i])
						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.video_tab))
						 		  .setContent(new Intent(this, VideoActivity.class)));
		    	else if(tabs[i].equals("Twitter"))
					tabHost.addTab(tabHost.newTabSpec(tabs[i])
							 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.twitter))
							 		  .setContent(new Intent(this, TwitterActivity.class)));
		    	else if(tabs[i].equals("News"))
		    		tabHost.addTab(tabHost.newTabSpec(tabs[i])
						 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.news_tab))
						 		  .setContent(new Intent(this, NewsActivity.class)));
				else if(tabs[i].equals("Links"))
					tabHost.addTab(tabHost.newTabSpec(tabs[i])
							 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.link))
							 		  .setContent(new Intent(this, LinksActivity.class)));
				else if(tabs[i].equals("Events"))
					tabHost.addTab(tabHost.newTabSpec(tabs[i])
							 		  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.event))
							 		  .setContent(new Intent(this, Events.class)));
				else if(tabs[i].equals("Biography"))
					tabHost.addTab(tabHost.newTabSpec(tabs[i])
					 		  	  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.bio))
					 		  	  .setContent(new Intent(this, BioActivity.class)));
				else if(tabs[i].equals("About"))
					tabHost.addTab(tabHost.newTabSpec(tabs[i])
				 		  	  .setIndicator(tabs[i], getResources().getDrawable(R.drawable.bio))
				 		  	  .setContent(new Intent(this, AboutActivity.class)));
			}	
		}
		
		/**
		 * 
		 * Method that sets the tab name based on the tab selected by the user
		 * */
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	        public void onTabChanged(String tabId) {
	            // tabId is the spec tag, so it is either a config name or "More"; only "Home", in
	            // any case, is replaced by the app name.
	            if(tabId.compareToIgnoreCase("Home") == 0) { 
	                titleText.setText( getString(R.string.app_name));
	            } else{
	                titleText.setText( tabId );
	            }
	        }
	    });
		
		TabWidget tw = getTabWidget();
		tw.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_gray_gradient));
		Log.e("HAMMERHEAD", "# of children " +tw.getChildCount());
		tw.setPadding(0, 0, 0, 0);
				
		for(int i=0; i<tw.getChildCount(); i++){
			// Layout params take raw pixels, so each indicator is 50 pixels high. Each one also
			// gets the same background, 8sp text and a 20-pixel icon height cap.
			tw.getChildAt(i).getLayoutParams().height = 50;
			tw.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.hs_tab_indicator));
			TextView txtView = (TextView)tw.getChildAt(i).findViewById(android.R.id.title);
			txtView.setTextSize(8);
			txtView.setTextAppearance(this, R.style.tab_indicator_text);
			((ImageView)tw.getChildAt(i).findViewById(android.R.id.icon)).setMaxHeight(20);
		}

		/**
		 * 
		 * Open the tab at the position read from the intent extras
		 * */
		tabHost.setCurrentTab(position);
		// Styling runs last because it needs the widget that holds every tab indicator.
		changeTabWidgetStyle(tw);
	}
	
	/**
	 * 
	 * Method that can be called to set the title text that is in the 
	 * main and/or sub class 
	 * 
	 * @param 	String title - the string to be set as the title text
	 * */
	public static void setTitleText(String title){
		// A call made before any instance has run onCreate finds titleText null and does nothing.
		if(MainTabActivity.titleText != null)
			MainTabActivity.titleText.setText(title);
	}

	/**
	 * 
	 * Method that attempt change the style of the tab bar, more customization can be
	 * added to this method if you desire to change other elements in the tab widget 
	 * 
	 *  @param	TabWidget tw - the tab widget that will get it's style changes.
	 * */
	@SuppressWarnings("unchecked")
	private void changeTabWidgetStyle(TabWidget tw)
	{
		try
		{
			Field mBottomLeftStrip;
			Field mBottomRightStrip;
			Class c = tw.getClass();
			// getDeclaredField only finds fields declared on the widget's exact runtime class. If
			// either field is missing, NoSuchFieldException is thrown, the catch prints it, and
			// the strips keep their default drawables.
			mBottomLeftStrip = c.getDeclaredField("mBottomLeftStrip");
			mBottomRightStrip = c.getDeclaredField("mBottomRightStrip");

			// Both fields are private, so access has to be opened before set(), or set() throws
			// IllegalAccessException.
			if (!mBottomLeftStrip.isAccessible())
			{
				mBottomLeftStrip.setAccessible(true);
			}
			if (!mBottomRightStrip.isAccessible())
			{ 
				mBottomRightStrip.setAccessible(true);
			}
			mBottomLeftStrip.set(tw, this.getResources().getDrawable(R.drawable.transparent_background));
			mBottomRightStrip.set(tw, this.getResources().getDrawable(R.drawable.transparent_background));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View createTabContent(String tag) {
		// Returns no view; every tab built in onCreate takes its content from an Intent instead.
		return null;
	}

}
