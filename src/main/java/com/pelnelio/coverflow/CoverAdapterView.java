package com.pelnelio.coverflow;

import android.view.View;
import android.widget.Adapter;

/** A view of covers from an adapter, whose taps reach an OnItemClickListener. */
public interface CoverAdapterView<T extends Adapter> {

	interface OnItemClickListener {
		void onItemClick(CoverAdapterView<?> parent, View view, int position, long id);
	}
}
