package com.pelnelio.model;

/** One item of an RSS feed; a part the item lacks is "". */
public class RSSItem {

	String title = "";
	String link = "";
	String description = "";
	String pubDate = "";

	public String getTitle() { return title; }
	public String getLink() { return link; }
	public String getDescription() { return description; }
	public String getPubDate() { return pubDate; }
}
