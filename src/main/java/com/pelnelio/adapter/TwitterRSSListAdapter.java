package com.pelnelio.adapter;

import android.content.Context;

import com.pelnelio.model.RSSItem;

import java.util.List;

/** Rows of the Twitter feed, as the news rows: each tweet's title and date. */
public class TwitterRSSListAdapter extends NewsRSSListAdapter {

	public TwitterRSSListAdapter(Context context, List<RSSItem> items) {
		super(context, items);
	}
}
