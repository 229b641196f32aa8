/*
 * Shows the event detail text passed in the NOTE extra, inside the Detail tab of the single-event
 * screen.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Represents event details.
 * This class returns event details only.
 *
 */

public class EventsActivity_Detail extends Activity {
	
	TextView note;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.event_activity_detail);
        Bundle bundle = this.getIntent().getExtras();
        
        note = (TextView)findViewById(R.id.note);
        note.setText(bundle.getString("NOTE"));

	}

}
