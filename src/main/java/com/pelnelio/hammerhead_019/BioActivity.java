/*
 * Shows a biography screen whose text comes from a raw resource. onCreate first decides from the
 * configured tab names whether this screen needs its own custom title bar. It requests one only
 * when no tab label equals "Biography" (case ignored), and it does so before setting the content
 * view. It then fills in the title and loads the text through readTxt.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Biography activity class returns biography view.
 * It retrieves data from the raw bio resource.
 *
 */

public class BioActivity extends Activity {
	
	/**
	 * Set only when the custom title feature was requested, so the setFeatureInt call and the
	 * title lookup after setContentView run only in that case.
	 */
	boolean title = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // An empty array matches none of the branches below, so no custom title is requested.
        String[] tabs = getResources().getStringArray(R.array.tabs);
		
		if(tabs.length == 1){
			if(!tabs[0].equalsIgnoreCase("Biography")){
				// Android requires window features to be requested before setContentView, which is
				// why this whole check comes first.
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length == 2){
			if(!tabs[0].equalsIgnoreCase("Biography") && !tabs[1].equalsIgnoreCase("Biography")){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length == 3){
			if(!tabs[0].equalsIgnoreCase("Biography") && !tabs[1].equalsIgnoreCase("Biography") &&
					!tabs[2].equalsIgnoreCase("Biography")){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}			
		}else if(tabs.length == 4 || tabs.length > 5){
			// Only the first four tabs are checked here
			if(!tabs[0].equalsIgnoreCase("Biography") && !tabs[1].equalsIgnoreCase("Biography") &&
					!tabs[2].equalsIgnoreCase("Biography") && !tabs[3].equalsIgnoreCase("Biography")){
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title = true;
			}
		}else if(tabs.length > 4){
		
			// Reached only with exactly five tabs, because the branch above takes four and also
			// more than five.
			if(tabs.length >= 5){
				if(!tabs[0].equalsIgnoreCase("Biography") && !tabs[1].equalsIgnoreCase("Biography") &&
						!tabs[2].equalsIgnoreCase("Biography") && !tabs[3].equalsIgnoreCase("Biography") &&
						!tabs[4].equalsIgnoreCase("Biography")){
					requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
					title = true;
				}
			}
		}	        
        
        setContentView(R.layout.bio_page);
        
        if(title){
	        // Inflates app_title into the title area; the TitleText view exists only after this
	        // call.
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
	        TextView titleText = (TextView)findViewById(R.id.TitleText);
	        titleText.setText("Biography");
        }
        
        TextView bioTxt = (TextView)findViewById(R.id.boiText);
        bioTxt.setText(readTxt());
        
	}
	
	/**
	 * Method to read data from the raw bio resource
	 */
	private String readTxt(){
		InputStream inputStream = getResources().openRawResource(R.raw.bio);
	    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    int i;
	    // Copies the resource one byte at a time until read returns -1. On an IOException the
	    // bytes read so far are still returned.
	    try {
	        i = inputStream.read();
	        while (i != -1)
	        {
	                byteArrayOutputStream.write(i);
	                i = inputStream.read();
	        }
	        inputStream.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    // Decodes the collected bytes with the platform default charset. An empty resource gives
	    // an empty string.
	    return byteArrayOutputStream.toString();
	}


}
