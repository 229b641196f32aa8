package com.pelnelio.ws;

import android.util.Log;

import com.pelnelio.model.AlbumItem;
import com.pelnelio.model.EventsItem;
import com.pelnelio.model.ImageItem;
import com.pelnelio.model.LinksItem;
import com.pelnelio.model.MusicItem;
import com.pelnelio.model.UrlList;
import com.pelnelio.model.VideoItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the artist's web service. The artist's index is a JSON object naming the feeds
 * (music, images, albums, videos, events, links, news, twitter) and saying with "in_albums"
 * whether the photos are kept in albums. A feed is a JSON object whose array tells the kind of
 * its items: tracks, images, albums, events, links or videos.
 */
public class WSClient {

	private static final String[] KINDS = { "tracks", "images", "albums", "events", "links", "videos" };

	/** Whether the artist's photos are kept in albums; false when the index can't be read. */
	public static boolean checkAlbum(String artistUrl) {
		JSONObject index = read(artistUrl);
		return index != null && index.optBoolean("in_albums");
	}

	/** Fills UrlList with the feed addresses of the artist's index. */
	public static void populateUrlList(String artistUrl) {
		JSONObject index = read(artistUrl);
		if (index == null)
			return;
		UrlList urls = UrlList.getInstance();
		urls.setMusicUrl(index.optString("music"));
		urls.setImagesUrl(index.optString("images"));
		urls.setAlbumUrl(index.optString("albums"));
		urls.setVideoUrl(index.optString("videos"));
		urls.setEventsUrl(index.optString("events"));
		urls.setLinksUrl(index.optString("links"));
		urls.setNewsUrl(index.optString("news"));
		urls.setTwitterUrl(index.optString("twitter"));
	}

	/** Adds the items of the feed at url to list; a feed that can't be read adds none. */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> connectToWebService(ArrayList<T> list, String url) {
		JSONObject feed = read(url);
		if (feed == null)
			return list;
		for (String kind : KINDS) {
			JSONArray items = feed.optJSONArray(kind);
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject json = items.optJSONObject(i);
				if (json != null)
					list.add((T) item(kind, json));
			}
		}
		return list;
	}

	/** The address of the cover image that the music feed names, or null. */
	public static String getAlbumUrl(String musicUrl) {
		JSONObject feed = read(musicUrl);
		return feed == null ? null : feed.optString("cover");
	}

	private static Object item(String kind, JSONObject json) {
		if (kind.equals("tracks"))
			return new MusicItem(json);
		if (kind.equals("images"))
			return new ImageItem(json);
		if (kind.equals("albums"))
			return new AlbumItem(json);
		if (kind.equals("events"))
			return new EventsItem(json);
		if (kind.equals("links"))
			return new LinksItem(json);
		return new VideoItem(json);
	}

	private static JSONObject read(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
				return new JSONObject(out.toString("UTF-8"));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("WSClient", "Can't read " + url + ": " + e);
			return null;
		}
	}
}
