/*
 * Shows a list of RSSItems as rows inflated from rss_item, filling each row's title and date texts
 * from one item. Rows that the list hands back are reused, and only those two texts change.
 */
package com.pelnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnelio.hammerhead_019.R;
import com.pelnelio.model.RSSItem;

import java.util.List;

/** Rows of an RSS feed: each item's title and date. */
public class NewsRSSListAdapter extends ArrayAdapter<RSSItem> {

	public NewsRSSListAdapter(Context context, List<RSSItem> items) {
		super(context, R.layout.rss_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Inflated with attachToRoot false, so the list itself adds the row to parent.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.rss_item, parent, false);
		RSSItem item = getItem(position);
		((TextView) row.findViewById(R.id.rss_item_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.rss_item_date)).setText(item.getPubDate());
		return row;
	}
}
