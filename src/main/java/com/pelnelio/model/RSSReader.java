/*
 * Downloads the feed at url with a SAX parser and collects one RSSItem per item element. Each
 * item's title, link, description and pubDate come from the trimmed text of its child elements.
 * Call parse before getRSSData, which returns null until a parse has finished; a failed parse
 * throws and leaves the earlier feed in place.
 */
package com.pelnelio.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the RSS 2.0 feed at an address with SAX: title, link, description and pubDate of each item.
 */
public class RSSReader {

	private final String url;
	private RSSFeed feed;

	public RSSReader(String url) {
		this.url = url;
	}

	public void parse() throws ParserConfigurationException, SAXException, IOException {
		final RSSFeed result = new RSSFeed();
		InputStream in = new URL(url).openStream();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				private RSSItem item;
				private final StringBuilder text = new StringBuilder();

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					if (qName.equals("item"))
						item = new RSSItem();
					// The buffer is emptied at every start tag, so an end tag sees only the text
					// since the last start tag; for <title>Hi</title> that is "Hi".
					text.setLength(0);
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					// Elements outside an item, such as the channel's own title, are skipped.
					if (item == null)
						return;
					String value = text.toString().trim();
					if (qName.equals("item")) {
						result.items.add(item);
						item = null;
					} else if (qName.equals("title"))
						item.title = value;
					else if (qName.equals("link"))
						item.link = value;
					else if (qName.equals("description"))
						item.description = value;
					else if (qName.equals("pubDate"))
						item.pubDate = value;
				}
			});
		} finally {
			in.close();
		}
		feed = result;
	}

	public RSSFeed getRSSData() {
		return feed;
	}
}
