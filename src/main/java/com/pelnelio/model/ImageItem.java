/*
 * A photo that WSClient builds from the images array of a feed, read by field name. It can travel
 * in an intent: CREATOR rebuilds it from the JSON text that FeedItem wrote into the parcel.
 */
package com.pelnelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** A photo: thumbnail and full image addresses, and its caption. */
public class ImageItem extends FeedItem implements Parcelable {

	public ImageItem(JSONObject json) {
		super(json);
	}

	public String getThumbsUrl() { return get("thumb"); }
	public String getImageUrl() { return get("image"); }
	public String getCaption() { return get("caption"); }

	public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
		public ImageItem createFromParcel(Parcel in) { return new ImageItem(read(in)); }
		public ImageItem[] newArray(int size) { return new ImageItem[size]; }
	};
}
