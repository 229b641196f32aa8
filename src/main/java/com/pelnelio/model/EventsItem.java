package com.pelnelio.model;

import org.json.JSONObject;

/** A show of the artist; its date is yyyy-MM-dd. */
public class EventsItem extends FeedItem {

	public EventsItem(JSONObject json) {
		super(json);
	}

	public String getId() { return get("id"); }
	public String getName() { return get("name"); }
	public String getDate() { return get("date"); }
	public String getLocation() { return get("location"); }
	public String getDescription() { return get("description"); }
	public String getTicketURL() { return get("ticket_url"); }
	public String getFlyerURL() { return get("flyer"); }
	public String getThumbURL() { return get("thumb"); }

	/** How many have RSVP'd, a whole number as text. */
	public String getRegistration() { return String.valueOf(getInt("registrations")); }
}
