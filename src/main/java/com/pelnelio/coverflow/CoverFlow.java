package com.pelnelio.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * The albums' cover flow: a scrolling row of covers, the selected one in the middle and drawn in
 * front of its neighbours.
 */
public class CoverFlow extends Gallery implements CoverAdapterView<SpinnerAdapter> {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(final CoverAdapterView.OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(CoverFlow.this, view, position, id);
			}
		});
	}
}
