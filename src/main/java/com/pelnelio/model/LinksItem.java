/*
 * A recommended link read from its feed object's title and url fields; an absent field reads as
 * "".
 */
package com.pelnelio.model;

import org.json.JSONObject;

/** A link the artist recommends. */
public class LinksItem extends FeedItem {

	public LinksItem(JSONObject json) {
		super(json);
	}

	public String getTitle() { return get("title"); }
	public String getLinkURL() { return get("url"); }
}
