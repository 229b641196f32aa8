package com.pelnelio.model;

import org.json.JSONObject;

/** A photo album: its id, name, date, number of images and cover image address. */
public class AlbumItem extends FeedItem {

	public AlbumItem(JSONObject json) {
		super(json);
	}

	public String getId() { return get("id"); }
	public String getName() { return get("name"); }
	public String getDate() { return get("date"); }
	public int getImageCount() { return getInt("count"); }
	public String getURL() { return get("cover"); }
}
