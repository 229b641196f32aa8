package com.pelnelio.model;

import java.util.ArrayList;
import java.util.List;

/** The items of a parsed RSS feed, in the feed's order. */
public class RSSFeed {

	final List<RSSItem> items = new ArrayList<RSSItem>();

	public List<RSSItem> getItems() {
		return items;
	}
}
