/*
 * Lists past events. Each time the screen starts, updateEventList shows a progress dialog and
 * starts a worker thread. The worker downloads the events through WSClient from the configured
 * events URL and keeps only those dated before today in pastEventsList. It then signals a Handler
 * created on the UI thread, which closes the dialog and builds the list adapter. Tapping a row
 * copies that event's fields into extras and opens EventDisplay.
 */
package com.pelnelio.hammerhead_019;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.model.EventsItem;
import com.pelnelio.model.UrlList;
import com.pelnelio.util.Utility;
import com.pelnelio.ws.WSClient;

import java.util.ArrayList;

/**
 * This class returns past events screen.
 * Users can view all events have completed. 
 * 
 *
 */

public class EventsActivity extends ListActivity {
	/**
	 * Holds the downloaded events. pastEventsList is the subset that is shown, and it is the list
	 * indexed by row position.
	 */
	private ArrayList<EventsItem> eventsList = null;
	private ArrayList<EventsItem> pastEventsList = null;
    private EventListAdapter m_adapter;
    ProgressDialog progress;
    Handler progressHandler;
    String url;
    
    /**
     * position is a row index into pastEventsList, because the adapter is built from that list.
     */
    private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View v, int position, long id) {      	
        	goToLink(position);       	        	
        }
    };
    
    @Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	// Sets only the content view; loading the data is left to onStart.
    	setContentView(R.layout.event_list);
    }
    
    /**
     * Runs on every start, so returning to this screen re-downloads the events and shows a new
     * progress dialog, unless the last download is still running.
     */
    @Override
    public void onStart() {
    	super.onStart();		
		if (progress == null || !progress.isShowing())
			updateEventList();	
    }



	@Override
	public void onResume() {
	    super.onResume();
	         
	}
	
	/**
	 * Sends code 10 to close the dialog. progressHandler is null until updateEventList has run
	 * once.
	 */
	public void onBack(){
		Message msg = new Message();
		msg.what = 10;
		msg.obj = "Cancel Download";
		progressHandler.sendMessage(msg);				
	}
	
	/**
	 * Must run on the UI thread after divideEvents has filled pastEventsList, which is why it is
	 * called only for message code 1.
	 */
	public void updateAdapter(){
		m_adapter = new EventListAdapter(this, R.layout.event_list, pastEventsList);	        
    	setListAdapter(m_adapter);        
        getListView().setOnItemClickListener(listClickListener);
	}
	
	private void goToLink(int position){		
		Bundle bundle = new Bundle();
		
		// The keys put into the bundle below match the extras that EventDisplay reads.
		String id = pastEventsList.get(position).getId();		
		String name = pastEventsList.get(position).getName();		
		String date = pastEventsList.get(position).getDate();		
		String location = pastEventsList.get(position).getLocation();								
		String description = pastEventsList.get(position).getDescription();
		String ticket_uri = pastEventsList.get(position).getTicketURL();
		String flyer_image_uri = pastEventsList.get(position).getFlyerURL();
		String thumb_uri = pastEventsList.get(position).getThumbURL();
		String registrations = pastEventsList.get(position).getRegistration();
		
		bundle.putString("ID", id);
		bundle.putString("DATE", date);
		bundle.putString("LOCATION", location);
		bundle.putString("NAME", name);
		bundle.putString("DESCRIPTION", description);
		bundle.putString("TICKETURL", ticket_uri);
		bundle.putString("THUMBURL", thumb_uri);
		bundle.putString("FLYERURL", flyer_image_uri);
		bundle.putString("REG", registrations);
		
		Intent intent = new Intent(getBaseContext(), EventDisplay.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public void updateEventList(){
		
		// The dialog is indeterminate and not cancelable, so it stays until the handler cancels it
		// on code 1 or 10.
		progress = ProgressDialog.show(EventsActivity.this, "", "Loading Please Wait", true, false);	        
	    // The handler is bound to the thread that creates it, here the UI thread, so worker
	    // messages are handled there. Code 0 only changes the dialog text.
	    progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
	            switch (msg.what) {
	            	case 0:
	            		progress.setMessage((String) msg.obj);
	            		break;
	            	case 1:
	            		progress.cancel();
	            		
	            		updateAdapter();
	            		break;
	            	case 10:
	            		progress.cancel();
	            		break;
	            		
	            }
	            super.handleMessage(msg);
	        }
		};
	    
	    // The worker fills eventsList and pastEventsList before posting code 1. The UI reads
	    // pastEventsList only after that message arrives.
	    final Thread songThread = new Thread(new Runnable() {
	    	public void run() {												
									
				eventsList = new ArrayList<EventsItem>();
				// Replaces the empty list with the list that connectToWebService returns.
				eventsList = WSClient.connectToWebService(eventsList, UrlList.getInstance().getEventsUrl());
				divideEvents();				
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "Retrieved Music";							
				progressHandler.sendMessage(msg);						
				
			}
		});
	    songThread.start();
	}
	
	/**
	 * Compares the three "-"-separated parts of today's date and of each event date, first part
	 * first. It keeps only events strictly earlier than today. Because j always equals the list
	 * size, add(j, ...) appends, so the download order is kept. Example: with the first two parts
	 * equal and today's third part 10, an event with 10 is not past, but one with 9 is.
	 */
	public void divideEvents(){
		pastEventsList = new ArrayList<EventsItem>();
		
		int len = eventsList.size();
		int j = 0;
		int cdate[] = Utility.splitDate(Utility.getCurrentDate(), "-");
		
		for(int i = 0; i < len; i++){
			int edate[] = Utility.splitDate(eventsList.get(i).getDate(), "-");
			if(cdate[0] > edate[0]){
				pastEventsList.add(j, eventsList.get(i));
				j++;
			}else if(cdate[0] == edate[0]){
				if(cdate[1] > edate[1]){
					pastEventsList.add(j, eventsList.get(i));
					j++;
				}else if(cdate[1] == edate[1]){
					if(cdate[2] > edate[2]){
						pastEventsList.add(j, eventsList.get(i));
						j++;
					}
				}
			}
		}
	}

    /**
     * Draws rows from the list it is given, which is pastEventsList here.
     */
    public class EventListAdapter extends ArrayAdapter<EventsItem> {

        public ArrayList<EventsItem> trackList;
        int trackPosition; 

        public EventListAdapter(Context context, int textViewResourceId,
                ArrayList<EventsItem> items) {
            super(context, textViewResourceId, items);
            this.trackList = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	// trackPosition is overwritten on every call, so it holds the last position drawn.
        	trackPosition = position;
            View v = convertView;
            final EventsItem track = trackList.get(trackPosition);
            
            // A recycled row is reused as is; only a null convertView inflates the event layout.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.event, null);
            }
            
            TextView eventDate = (TextView) v.findViewById(R.id.event_date);            
            TextView eventName = (TextView) v.findViewById(R.id.event_name);
            ImageView trackImage = (ImageView)v.findViewById(R.id.event_image);            
            
            if (track != null){            	
            	if(eventDate!=null){
            		// Shows the second and third "-"-separated parts of the date, followed by
            		// three spaces.
            		String [] dateArr = track.getDate().split("-");
            		eventDate.setText(dateArr[1] + " " + dateArr[2] + "   ");                    
            	}
            	
                if(eventName != null){            	
                	String name = track.getName() + " " + track.getLocation();
                	// Text longer than 35 characters is cut to 31 characters plus "...". For
                	// example, 40 characters become 34.
                	if(name.length() > 35){
                		name = name.substring(0, 31);
                		name = name + "...";
                	}
                	eventName.setText(name);                    
                }
                
                if(trackImage != null){
                	// Every row shows the same chevron, held to at most 20 by 20.
                	trackImage.setAdjustViewBounds(true);
                	trackImage.setMaxHeight(20);
                	trackImage.setMaxWidth(20);
                	trackImage.setScaleType(ImageView.ScaleType.FIT_XY);
                	trackImage.setImageResource(R.drawable.chevron);                	                	
                }
            }
            
            return v;
        }
    }	
}
