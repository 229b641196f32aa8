/*
 * Shows the home screen as a gallery of images. The number of images comes from the image_count
 * string resource, and HomeImageAdapter supplies them. onCreate first checks whether any of the
 * first five entries of the tabs array is "Home", ignoring case. If none is, it requests a custom
 * title bar and later fills it with "Home". The check must run before setContentView, because a
 * window feature can only be requested before content is set.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Gallery;
import android.widget.TextView;

import com.pelnelio.adapter.HomeImageAdapter;

public class HomeActivity extends Activity{
	
	/**
	 * Records whether the custom title was requested, so the title layout is applied only when the
	 * feature exists.
	 */
	boolean title = false;
	
	 public void onCreate(Bundle savedInstanceState) {
   	     super.onCreate(savedInstanceState);
   	     
   	     String[] tabs = getResources().getStringArray(R.array.tabs);
   	     
   	     // Show a custom title only when none of the first five tabs is "Home"
	   	 if(tabs.length == 1){
  	 
	   		// For example, with the single tab "Events", no entry is "Home", so the custom title
	   		// is used.
	   		if(!tabs[0].equalsIgnoreCase("Home")){
	   			 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	   			 title = true;
	   		}
   	 	}
	   	
	   	 else if(tabs.length == 2){
	   		if(!tabs[0].equalsIgnoreCase("Home")&&!tabs[1].equalsIgnoreCase("Home")){
	   			 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	   			 title = true;
	   		}
	   	 }
	   	 
	   	 else if(tabs.length == 3){
		   		if(!tabs[0].equalsIgnoreCase("Home")&&!tabs[1].equalsIgnoreCase("Home")&&!tabs[2].equalsIgnoreCase("Home")){
		   			 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		   			 title = true;
		   		}
		 }
	   	 
	   	 else if(tabs.length == 4){
		   		if(!tabs[0].equalsIgnoreCase("Home")&&!tabs[1].equalsIgnoreCase("Home")&&!tabs[2].equalsIgnoreCase("Home")&&!tabs[3].equalsIgnoreCase("Home")){
		   			 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		   			 title = true;
		   		}
		 }
	   	 
	   	 else if(tabs.length >= 5){
		   		// From five tabs on, entries after index 4 are not checked, so "Home" in sixth
		   		// place still gets a custom title.
		   		if(!tabs[0].equalsIgnoreCase("Home")&&!tabs[1].equalsIgnoreCase("Home")&&!tabs[2].equalsIgnoreCase("Home")&&!tabs[3].equalsIgnoreCase("Home")&&!tabs[4].equalsIgnoreCase("Home")){
		   			 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		   			 title = true;
		   		}
		 }
   	     
   	     setContentView(R.layout.home_gallery);
   	    
   	     if(title){
   	    	 // Must follow setContentView, and must only run when the custom title feature was
   	    	 // requested earlier.
   	    	 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
   	    	 TextView titleText = (TextView)findViewById(R.id.TitleText);
   	    	 titleText.setText("Home");
   	     }
   	     
   	   Gallery g = (Gallery) findViewById(R.id.home_gallery);
   	   // image_count must be a decimal integer string, because parseInt throws otherwise.
   	   int imageCount = Integer.parseInt(getString(R.string.image_count));
   	   g.setSpacing(20);
   	   g.setAdapter(new HomeImageAdapter(this, imageCount));


   	     
     }

}
