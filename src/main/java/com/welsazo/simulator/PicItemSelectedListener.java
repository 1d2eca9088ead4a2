package com.welsazo.simulator;

import android.view.View;
import android.widget.AdapterView;

/**
 * Screenshot selection in the detail page's gallery: nothing reacts to it.
 */
final class PicItemSelectedListener implements AdapterView.OnItemSelectedListener {
	PicItemSelectedListener(ActivityGameDetail activity) {
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
