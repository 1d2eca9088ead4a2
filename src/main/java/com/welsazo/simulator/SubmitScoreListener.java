/*
 * Submits the score chosen in the rating dialog. It closes dialog 1, creates the activity's
 * XmlLoader if there is none yet, and builds the score URL from the game id and score. It then
 * loads that URL with a RatingHandler whose result goes to the activity's scoreHandler.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RatingBar;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.protocol.RatingHandler;
import com.welsazo.simulator.xmlloader.XmlLoader;

final class SubmitScoreListener implements DialogInterface.OnClickListener {
	final ActivityGameDetail activity;
	private final View view;

	SubmitScoreListener(ActivityGameDetail activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dismissDialog(1);
		if (this.activity.xmlLoader == null)
			this.activity.xmlLoader = new XmlLoader();
		RatingBar scoreBar = (RatingBar) this.view
				.findViewById(R.id.score_ratingBar);
		// The stars are scaled back to 10: 4 of 5 stars sends a score of 8.0.
		String url = this.activity.getResources().getString(
				R.string.score_url)
				+ "?gameid="
				+ this.activity.gameId
				+ "&score="
				+ (scoreBar.getRating() * 10.0F / scoreBar.getNumStars());

		this.activity.xmlLoader.loadUrl(url, new RatingHandler(),
				this.activity.scoreHandler);
	}
}
