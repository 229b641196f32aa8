/*
 * Offers a link to buy tickets for an event, or a note explaining why none is offered. onCreate
 * reads the TICKETURL and DATE extras and compares the event date with today, using the same
 * yyyyMMdd number trick as the RSVP screen. If the event is past or has no ticket URL, it hides
 * the button layout and shows a note. The button opens WebActivity with the URL under the LINK
 * key.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class EventsActivity_Tickets extends Activity{

	TextView text, note;
	ImageView button;
	String ticket_uri, event_Date;
	LinearLayout layout;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.event_activity_ticket);
		
		Bundle param = getIntent().getExtras();
		ticket_uri = param.getString("TICKETURL");
		event_Date = param.getString("DATE");
		
		text = (TextView)findViewById(R.id.ticket_text);
		button = (ImageView)findViewById(R.id.ticket_button);
		note = (TextView)findViewById(R.id.ticket_note);
		layout = (LinearLayout)findViewById(R.id.ticket_layout);
		
		
		note.setVisibility(View.GONE);
		String cur_date = getCurrentDate();
		// Unlike the RSVP screen, this uses <=, so ticketing closes on the event day itself.
		if(splitDate(event_Date) <= splitDate(cur_date)){
			layout.setVisibility(View.GONE);
			note.setVisibility(View.VISIBLE);
			note.setText("Ticketing is no longer available for this event.");
			
		}
		else{
			// An empty TICKETURL means there is no online ticketing, and the button layout is
			// hidden.
			if(ticket_uri.length() == 0){
				layout.setVisibility(View.GONE);
				note.setVisibility(View.VISIBLE);
				note.setText("Online ticketing is not available for this event.");

			}
			else
				text.setText("Order tickets for this event. ");
		}
		

		// The listener is attached even when the layout is hidden, but a hidden button can't be
		// tapped.
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Bundle param = new Bundle();
				param.putString("LINK", ticket_uri);
				Intent goToWebActivity = new Intent(getBaseContext(), WebActivity.class);
				goToWebActivity.putExtras(param);
				startActivity(goToWebActivity);
			}
		});

	}
	
	public String getCurrentDate(){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
		String today_date = form.format(calendar.getTime());
		return today_date;
	}
	
	// Turns a yyyy-MM-dd date into a comparable yyyyMMdd number
	public int splitDate(String date){
		String temp = "";
		String[] cDate = date.split("-");
		int i, ln;
		ln = cDate.length;
		for(i=0;i<ln;i++)
			temp += cDate[i];
		int now = Integer.parseInt(temp);
		return now;
	}

}
