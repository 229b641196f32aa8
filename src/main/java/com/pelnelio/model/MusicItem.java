/*
 * A track whose fields are looked up in its feed object each time a getter is called. getDuration
 * gives 0 when duration is absent or not a number. It can travel in an intent, where CREATOR
 * rebuilds it from the parcelled JSON text.
 */
package com.pelnelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** A track: its title, stream and cover addresses, length in seconds, year and note. */
public class MusicItem extends FeedItem implements Parcelable {

	public MusicItem(JSONObject json) {
		super(json);
	}

	public String getTitle() { return get("title"); }
	public String getSoundcloudURL() { return get("url"); }
	public String getImageURL() { return get("image"); }
	public int getDuration() { return getInt("duration"); }
	public String getYear() { return get("year"); }
	public String getNote() { return get("note"); }

	public static final Parcelable.Creator<MusicItem> CREATOR = new Parcelable.Creator<MusicItem>() {
		public MusicItem createFromParcel(Parcel in) { return new MusicItem(read(in)); }
		public MusicItem[] newArray(int size) { return new MusicItem[size]; }
	};
}
