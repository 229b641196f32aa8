/*
 * A video read from its feed object by field name; an absent field reads as "". It can travel in
 * an intent: writeToParcel puts the JSON text in the parcel, and CREATOR parses it back into a new
 * VideoItem.
 */
package com.pelnelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** A video: title, description, image, note and the address of its stream. */
public class VideoItem extends FeedItem implements Parcelable {

	public VideoItem(JSONObject json) {
		super(json);
	}

	public String getTitle() { return get("title"); }
	public String getDescription() { return get("description"); }
	public String getImageURL() { return get("image"); }
	public String getNote() { return get("note"); }
	public String getStreamURL() { return get("stream_url"); }

	public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>() {
		public VideoItem createFromParcel(Parcel in) { return new VideoItem(read(in)); }
		public VideoItem[] newArray(int size) { return new VideoItem[size]; }
	};
}
