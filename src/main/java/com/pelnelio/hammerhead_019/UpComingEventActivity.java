/*
 * Shows the events from the events feed that are dated today or later, as a tappable list.
 * updateEventList shows a blocking progress dialog and starts a worker thread. That thread fetches
 * the feed through WSClient into eventsList, filters it into upComingEventsList with divideEvents,
 * and posts what code 1 to progressHandler. The handler runs on the UI thread, cancels the dialog
 * and binds the list through updateAdapter. A tap copies that event's fields into a Bundle and
 * opens EventDisplay. Dates are compared as dash-separated year, month and day numbers.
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
import com.pelnelio.ws.WSClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class UpComingEventActivity extends ListActivity {
	/**
	 * Full feed as returned by the web service; written by the worker thread and read by
	 * divideEvents on that same thread.
	 */
	private ArrayList<EventsItem> eventsList = null;
	/**
	 * Holds the items from eventsList dated today or later, in feed order. The adapter and
	 * goToLink both index into it, so list row positions match its indexes.
	 */
	private ArrayList<EventsItem> upComingEventsList = null;
	private EventListAdapter m_adapter;
	String url;

	ProgressDialog progress;
	Handler progressHandler;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Only the layout is set here; onStart fetches the data and binds the list.
		setContentView(R.layout.event_list);
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on every return to this screen, so each return shows the progress dialog
		// and fetches the feed again, unless the last fetch is still running.
		if (progress == null || !progress.isShowing())
			updateEventList();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * What code 10 only cancels the dialog. progressHandler is set in updateEventList, so this
	 * works only after onStart has run once.
	 */
	public void onBack() {
		Message msg = new Message();
		msg.what = 10;
		msg.obj = "Cancel Download";
		progressHandler.sendMessage(msg);
	}

	private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView av, View v, int position, long id) {
			goToLink(position);
		}
	};

	/**
	 * Builds a fresh adapter over upComingEventsList each time; it touches views, so it is only
	 * called from the handler on the UI thread.
	 */
	public void updateAdapter() {
		m_adapter = new EventListAdapter(this, R.layout.event_list,
				upComingEventsList);
		setListAdapter(m_adapter);
		this.getListView().setOnItemClickListener(listClickListener);
	}

	private void goToLink(int position) {
		// position comes from the clicked row, so it indexes upComingEventsList, not the full
		// eventsList.
		Bundle bundle = new Bundle();
		// retrieving data from the arraylist
		String id = upComingEventsList.get(position).getId();
		String name = upComingEventsList.get(position).getName();
		String date = upComingEventsList.get(position).getDate();
		String location = upComingEventsList.get(position).getLocation();
		String description = upComingEventsList.get(position).getDescription();
		String ticket_uri = upComingEventsList.get(position).getTicketURL();
		String flyer_image_uri = upComingEventsList.get(position).getFlyerURL();
		String thumb_uri = upComingEventsList.get(position).getThumbURL();
		String registrations = upComingEventsList.get(position)
				.getRegistration();

		// putting the event details in the bundle
		bundle.putString("ID", id);
		bundle.putString("DATE", date);
		bundle.putString("LOCATION", location);
		bundle.putString("NAME", name);
		bundle.putString("DESCRIPTION", description);
		bundle.putString("TICKETURL", ticket_uri);
		bundle.putString("THUMBURL", thumb_uri);
		bundle.putString("FLYERURL", flyer_image_uri);
		bundle.putString("REG", registrations);

		// The keys are plain strings, so the receiving screen must read exactly these names.
		Intent intent = new Intent(getBaseContext(), EventDisplay.class);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	public void updateEventList() {

		// The last two arguments make the dialog indeterminate and not cancelable by the user, so
		// only a handler message closes it.
		this.progress = ProgressDialog.show(UpComingEventActivity.this, "",
				"Loading Please Wait", true, false);
		// The handler is created on the UI thread, so handleMessage runs there and may touch
		// views; each fetch replaces the previous handler.
		this.progressHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Code 1 comes from the worker thread after filtering, and code 0 would only
				// change the dialog text.
				switch (msg.what) {
				case 10:
					progress.cancel();
					break;
				case 1:
					progress.cancel();
					updateAdapter();
					break;
				case 0:
					progress.setMessage((String) msg.obj);
					break;
				}
				super.handleMessage(msg);
			}
		};
		Thread songThread = new Thread(new Runnable() {
			public void run() {
				// The empty list is handed to the web service call and then replaced by whatever
				// list it returns.
				eventsList = new ArrayList<EventsItem>();
				eventsList = WSClient.connectToWebService(eventsList,
						UrlList.getInstance().getEventsUrl());

				// Filtering finishes on the worker thread before message 1 is sent, so the UI
				// binds a complete list.
				divideEvents();

				Message msg = new Message();
				msg.what = 1;
				msg.obj = "Retrieved Music";
				progressHandler.sendMessage(msg);
			}
		});
		songThread.start();
	}

	/*
	 * Collects the events dated today or later into the upcoming events list
	 * */
	public void divideEvents() {
		// Rebuilt from scratch on each call, so repeated fetches do not pile up duplicates. j
		// always equals the list size, so add(j, ...) simply appends.
		upComingEventsList = new ArrayList<EventsItem>();
		int len = eventsList.size();
		// Year, then month, then day are compared as numbers. With today as {Y, 6, 15}, an event
		// in year Y month 6 day 15 is kept, day 14 is dropped, and any day of month 7 or of a
		// later year is kept.
		int[] cdate = splitDate(getCurrentDate());
		int j = 0;
		for (int i = 0; i < len; i++) {
			String checkDate = eventsList.get(i).getDate();
			int[] eDate = splitDate(checkDate);
			if (cdate[0] < eDate[0]) {
				upComingEventsList.add(j, eventsList.get(i));
				j++;
			} else if (cdate[0] == eDate[0]) {
				if (cdate[1] < eDate[1]) {
					upComingEventsList.add(j, eventsList.get(i));
					j++;
				} else if (cdate[1] == eDate[1]) {
					// <= keeps events dated today.
					if (cdate[2] <= eDate[2]) {
						upComingEventsList.add(j, eventsList.get(i));
						j++;
					}
				}
			}
		}
	}

	/*
	 * Helper method for date calculation to get current Date.
	 * */
	public String getCurrentDate() {
		// Today is taken in the device's default time zone.
		Calendar cal = Calendar.getInstance();

		SimpleDateFormat sdf;

		sdf = new SimpleDateFormat("yyyy-MM-dd");

		return (sdf.format(cal.getTime()));

	}

	/*
	 * Helper method for date calculation to calculate individual date.
	 * */
	public int[] splitDate(String date) {
		// Each dash-separated part is parsed as an int, so "07" becomes 7. A non-numeric part
		// makes Integer.parseInt throw NumberFormatException.
		String[] cDate = date.split("-");
		int ln = cDate.length;
		int[] now = new int[ln];
		for (int i = 0; i < ln; i++) {
			now[i] = Integer.parseInt(cDate[i]);
		}

		return now;
	}

	/*
	 * This Adapter puts data into our
	 * custom list view
	 * */
	public class EventListAdapter extends ArrayAdapter<EventsItem> {

		/**
		 * The same list object the adapter was built with, so it is upComingEventsList itself.
		 */
		public ArrayList<EventsItem> trackList;
		/**
		 * Holds only the position of the most recent getView call.
		 */
		int trackPosition;

		public EventListAdapter(Context context, int textViewResourceId,
				ArrayList<EventsItem> items) {
			super(context, textViewResourceId, items);
			this.trackList = items;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			this.trackPosition = position;
			View v = convertView;

			EventsItem track = trackList.get(trackPosition);
			// A row is inflated only when no recycled view is passed in; recycled rows get every
			// field set again below.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.event, null);
			}

			TextView eventDate = (TextView) v.findViewById(R.id.event_date);
			TextView eventName = (TextView) v.findViewById(R.id.event_name);

			ImageView trackImage = (ImageView) v.findViewById(R.id.event_image);

			if (track != null) {
				if (eventDate != null) {
					// Shows the second and third date parts (month and day) separated by a space,
					// and leaves the year out. A date with fewer than three parts throws
					// ArrayIndexOutOfBoundsException.
					String[] dateArr = track.getDate().split("-");
					eventDate.setText(dateArr[1]+ " " +dateArr[2]+"   ");
				}
				if (eventName != null) {
					String name = track.getName() + " "
							+ track.getLocation();
					eventName.setSingleLine();
					eventName.setText(name);
				}
				if (trackImage != null) {
					trackImage.setAdjustViewBounds(true);
					// Every row gets the same chevron drawable, capped at 20 by 20 pixels.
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
