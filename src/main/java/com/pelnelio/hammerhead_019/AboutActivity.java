/*
 * Shows the text of the raw "about" resource in a TextView, with a custom title bar reading
 * "About" only when no checked entry of the tabs string array equals "About" (ignoring case).
 * onCreate decides on the title before setContentView, because a window feature must be requested
 * before content is set. It then fills the text through readTxt.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AboutActivity extends Activity {
	/**
	 * Set in onCreate when the custom title feature was requested; it gates setFeatureInt and the
	 * title text.
	 */
	boolean title=false;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		String[] tabs=getResources().getStringArray(R.array.tabs);
		
		//Request the custom title bar if About is not one of the tabs
		if((tabs.length==1) )
		{
			if(!(tabs[0].equalsIgnoreCase("About")))
			{
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;
			}
		}
		else
		if((tabs.length==2) )
		{
			if(!(tabs[0].equalsIgnoreCase("About") || tabs[1].equalsIgnoreCase("About")))
			{	
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;
			}
		}
		else
		if((tabs.length==3))
		{
			if(!(tabs[0].equalsIgnoreCase("About") || tabs[1].equalsIgnoreCase("About") || tabs[2].equalsIgnoreCase("About")))
			{	
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;

			}
		}
		else
		if((tabs.length==4))
		{
			if(!(tabs[0].equalsIgnoreCase("About") || tabs[1].equalsIgnoreCase("About") || tabs[2].equalsIgnoreCase("About") || tabs[3].equalsIgnoreCase("About")))
			{
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;

			}
		}
		else
		if((tabs.length>=5))
		{
			if(!(tabs[0].equalsIgnoreCase("About") || tabs[1].equalsIgnoreCase("About") || tabs[2].equalsIgnoreCase("About") || tabs[3].equalsIgnoreCase("About") || tabs[4].equalsIgnoreCase("About")))
			{	

				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				title=true;

			}
		}
		
		setContentView(R.layout.bio_page);
		//Set the custom titlebar layout
		if(title==true)
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.app_title);					
			TextView titleText=(TextView)findViewById(R.id.TitleText);
			titleText.setText("About");
		}
		TextView  bioTxt=(TextView)findViewById(R.id.boiText);
		bioTxt.setText(readTxt());
	}
	
	/**
	 * Copies the resource one byte at a time into memory and converts it with the platform default
	 * charset; on an IOException the bytes read so far are returned.
	 */
	private String readTxt()
	{
		InputStream  inputStream=getResources().openRawResource(R.raw.about);	
		ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
		  
		int ctr;
		try 
		{
			ctr = inputStream.read();
		    while (ctr != -1) 
		    {
		    	byteArrayOutputStream.write(ctr);
				ctr = inputStream.read();
			}
			inputStream.close();
		} 
		
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return byteArrayOutputStream.toString();
	}
}
