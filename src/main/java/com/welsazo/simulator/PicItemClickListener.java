/*
 * Opens ActivityThumbImage when a gallery position is tapped, passing a copy of the detail
 * activity's screenshot URLs as "screenshots" and the tapped index as "position".
 */
package com.welsazo.simulator;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * A tapped screenshot opens the thumbnail screen over all screenshots at that position.
 */
final class PicItemClickListener implements AdapterView.OnItemClickListener {
	private final ActivityGameDetail activity;

	PicItemClickListener(ActivityGameDetail activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ActivityThumbImage.class);
		// putStringArrayListExtra takes only an ArrayList, so the list is copied into one.
		intent.putStringArrayListExtra("screenshots", new ArrayList<String>(activity.appInfo.screenshots));
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
