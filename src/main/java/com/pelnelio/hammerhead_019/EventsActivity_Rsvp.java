/*
 * Shows how many people have RSVP'd to an event and lets the user send an RSVP. onCreate reads the
 * REG, DATE and ID extras, builds the JSON request once, and shows the starting count through
 * updateCount. Each tap posts that same request on a worker thread, pulls the new count from the
 * reply with getData, and passes it to updateCount on the UI thread. updateCount uses
 * getCurrentDate and splitDate to compare the event date with today, and that decides whether the
 * count appears next to the button or in a note that replaces it.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.ws.HTTPPoster;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class EventsActivity_Rsvp extends Activity{

	TextView text, note;
	ImageView button;
	String event_Date;
	/**
	 * Built once in onCreate and reused unchanged by every tap, so each post sends the same
	 * action, device id and tour id.
	 */
	JSONObject request;
	String id, registrations;
	String imei;
	int reg;
	LinearLayout layout;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.event_activity_ticket);
		
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE); 
		// The device id is read once and sent as the request's uuid field.
		imei = mTelephonyMgr.getDeviceId(); 
		Bundle param = getIntent().getExtras();
		registrations = param.getString("REG");
		event_Date = param.getString("DATE");
		id = param.getString("ID");
		// REG must hold a decimal integer string, because parseInt throws and onCreate fails
		// otherwise.
		reg = Integer.parseInt(registrations);
		request = new JSONObject();
		try {
			request.put("action", "registrations");
			request.put("uuid", imei);
			request.put("tour_id", id);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		
		text = (TextView)findViewById(R.id.ticket_text);
		button = (ImageView)findViewById(R.id.ticket_button);
		// The layout is shared with the ticket screen, so the RSVP image is set here instead of in
		// the layout.
		button.setImageResource(R.drawable.rsvp_button);
		note = (TextView)findViewById(R.id.ticket_note);
		layout = (LinearLayout)findViewById(R.id.ticket_layout);
		
		note.setVisibility(View.GONE);
		updateCount(reg);
		

		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The post runs off the UI thread, and the count it answers is shown on it.
				new Thread() { public void run() {
					HttpResponse response;
					// The tour id is appended directly to the configured base URL.
					String url = getString(R.string.artist_url)+id;
					try {
						response = HTTPPoster.doPost(url, request);
						String body = EntityUtils.toString(response.getEntity());
						// The response must be a JSON object with a "count" field, and that value
						// replaces the count on screen; without one the count stays.
						String countText = getData(body);
						// If the reply has no count field, getData returns null, parseInt(null)
						// throws NumberFormatException, and the catch below handles it.
						final int count = Integer.parseInt(countText);
						// updateCount touches views, so it must run on the UI thread and not on
						// this worker thread.
						runOnUiThread(new Runnable() {
							public void run() {
								updateCount(count);
							}
						});

					} catch (ClientProtocolException e) { 
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}}.start();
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
		// The result only orders correctly when month and day are zero-padded to two digits, as
		// getCurrentDate produces and as DATE is expected to be.
		String temp = "";
		String[] cDate = date.split("-");
		int i, ln;
		ln = cDate.length;
		for(i=0;i<ln;i++)
			temp += cDate[i];
		int now = Integer.parseInt(temp);
		return now;
	}
	
	public String getData(String json){
		String ret = null;
		try {
			JSONObject reader = new JSONObject(json);
			// Only a top-level count field is read, and getString also accepts a numeric value and
			// returns it as text.
			ret = reader.getString("count");
		} catch (JSONException e) {
			e.printStackTrace();
				
		}
		return ret;
	}
	
	public void updateCount(int regi){
		String cur_date = getCurrentDate();
		// An event counts as past only when its date is strictly before today, so on the event day
		// the button stays visible.
		if(splitDate(event_Date) < splitDate(cur_date)){
			layout.setVisibility(View.GONE);
			note.setVisibility(View.VISIBLE);

			// A count of 0 is shown as "data not available" rather than as zero people.
			if(regi == 0)
				note.setText("RSVP'd data not available.");
			else if(regi == 1)
				note.setText(regi+" person has RSVP'd.");
			else
				note.setText(regi+" people have RSVP'd.");	
		}
		else{
			if(regi == 0)
				text.setText("RSVP'd data not available.");
			else if(regi == 1)
				text.setText(regi+" person has RSVP'd.");
			else
				text.setText(regi+" people have RSVP'd.");
		}
		
	}

}
