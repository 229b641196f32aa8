/*
 * Shows one story's date, title and description, taken from the DATE, TITLE, DESCRIPTION and URI
 * extras of the starting intent. When a link is present, the More button opens it in WebActivity
 * under the LINK key.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * This class returns stories screen.
 * 
 *
 */

public class DisplayNews extends Activity {
	
	String date, title, description, uri;

	@Override
	public void onCreate(Bundle icicle) {
	    // Called before super.onCreate and setContentView, because a custom title must be
	    // requested before any content is set.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.news_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
		TextView titleText = (TextView)findViewById(R.id.TitleText);
		titleText.setText("Details");		
		Bundle bundle = this.getIntent().getExtras();
		date = bundle.getString("DATE");
		title = bundle.getString("TITLE");
		description = bundle.getString("DESCRIPTION");
		uri = bundle.getString("URI");
        
		Button more = (Button)this.findViewById(R.id.more);
		// An empty URI hides the button, so the link screen can only be reached when there is a
		// link to show.
		if(uri.length() == 0){
			more.setVisibility(View.GONE);
		}
		
		TextView dateText = (TextView)findViewById(R.id.date);
		dateText.setText(date);
		
		TextView titText = (TextView)findViewById(R.id.title);
		titText.setText(title);
		
		TextView descriptionText = (TextView)findViewById(R.id.description);
		descriptionText.setText(description);
		
		more.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The listener reads the uri field when the button is clicked, not when the
				// listener is created.
				bundle.putString("LINK", uri);						
				Intent intent = new Intent(getBaseContext(), WebActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);		
			}
		});
	}
	

}
