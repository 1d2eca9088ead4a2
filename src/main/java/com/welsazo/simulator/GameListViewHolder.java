/*
 * Holds the views of one online game row, so GameListAdapter finds them once per inflated row and
 * reuses them through the view's tag.
 */
package com.welsazo.simulator;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.droidfu.widgets.WebImageView;

final class GameListViewHolder {
	public WebImageView icon;
	public TextView nameText;
	public RatingBar ratingBar;
	public TextView downloadCountText;
	public Button startButton;
	public Button downloadButton;
	public TextView progressText;
	final GameListAdapter adapter;

	GameListViewHolder(GameListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
