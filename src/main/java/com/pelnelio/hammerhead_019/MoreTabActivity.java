/*
 * Lists the tab names from the fifth onward, which MainTabActivity's five-slot tab bar cannot
 * show, and starts the matching activity when a row is tapped. onCreate fills mString from the
 * tabs array, then updateAdapter binds the list and installs the click listener. The listener
 * passes the row position to a launcher that picks the activity by name.
 */
package com.pelnelio.hammerhead_019;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 
 * Class MoreTabActivity
 * 
 * Class that controls the 'more' tab with in the application. The class extends
 * the ListActivity class.
 * 
 * */
public class MoreTabActivity extends ListActivity {
	
	private ArrayAdapter<String> m_adapter;
	ArrayList<String> mString;
	String tabName;
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.more_tab);
		
		mString = new ArrayList<String>();
		
		
		// Tabs from the fifth onward are listed here
		String[] more_Tabs = getResources().getStringArray(R.array.tabs);	
			
		// Starting at index 4 matches the main tab bar, which gives that slot to More; with four
		// or fewer names the list stays empty.
		for(int i=4; i<more_Tabs.length; i++){
				mString.add(more_Tabs[i]);	
		}	
		updateAdapter();
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	public void updateAdapter() {

		m_adapter = new ArrayAdapter<String>(this, R.layout.moreitem,mString);
		setListAdapter(m_adapter);

		getListView().setOnItemClickListener(listClickListener);			
	}
	
	private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// position indexes mString, the same list the adapter shows, so it selects the name
			// tapped.
			startActivity(position);
		}
	};	
	
	/**
	 * This int overload only shares its name with Activity.startActivity(Intent); Java picks the
	 * overload by argument type, so the calls inside launch intents. The checks are independent
	 * and case-insensitive, and a name that matches none of them starts nothing.
	 */
	private void startActivity(int position) {
		
		// Compare the string value of the clicked List item
		// with the strings that are in the array and determine which
		// activity to launch within the application and start it.
		
		if(mString.get(position).compareToIgnoreCase("Twitter") == 0){			
			Intent intent = new Intent(getBaseContext(), TwitterActivity.class);
			startActivity(intent);		
		}

		if(mString.get(position).compareToIgnoreCase("News") == 0){
			Intent intent = new Intent(getBaseContext(), NewsActivity.class);
			startActivity(intent);		
		}

		if(mString.get(position).compareToIgnoreCase("Biography") == 0){
			Intent intent = new Intent(getBaseContext(), BioActivity.class);
			startActivity(intent);		
		}

		if(mString.get(position).compareToIgnoreCase("Links") == 0){
			Intent intent = new Intent(getBaseContext(), LinksActivity.class);
			startActivity(intent);		
		}
		
		if(mString.get(position).compareToIgnoreCase("About") == 0){
			Intent intent = new Intent(getBaseContext(), AboutActivity.class);
			startActivity(intent);		
		}

		if(mString.get(position).compareToIgnoreCase("Events") == 0){
			Intent intent = new Intent(getBaseContext(), Events.class);
			startActivity(intent);		
		}
		
		if(mString.get(position).compareToIgnoreCase("Home") == 0)
		{
			Intent intent = new Intent(getBaseContext(), HomeActivity.class);
			startActivity(intent);
		}
		
		if(mString.get(position).compareToIgnoreCase("Music") == 0)
		{
			Intent intent = new Intent(getBaseContext(), MusicActivity.class);
			startActivity(intent);
		}
		
		if(mString.get(position).compareToIgnoreCase("Videos") == 0)
		{
			Intent intent = new Intent(getBaseContext(), VideoActivity.class);
			startActivity(intent);
		}
		
		// Photos always opens PhotoActivity here, without the hasAlbums choice that the main tab
		// bar makes.
		if(mString.get(position).compareToIgnoreCase("Photos") == 0)
		{
			Intent intent = new Intent(getBaseContext(), PhotoActivity.class);
			startActivity(intent);
		}
				
	}	

}
