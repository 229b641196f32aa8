package com.pelnelio.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of an artist's feed, kept as the JSON object the web service sent. The items that travel
 * in intents are parcelled as that object's text.
 */
abstract class FeedItem {

	private final JSONObject json;

	FeedItem(JSONObject json) {
		this.json = json;
	}

	/** The named field as text, or "" when the item has none. */
	String get(String name) {
		return json.optString(name);
	}

	int getInt(String name) {
		return json.optInt(name);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(json.toString());
	}

	static JSONObject read(Parcel in) {
		try {
			return new JSONObject(in.readString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
