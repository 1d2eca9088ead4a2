/*
 * Caches the views of one download row. They are found once at inflation and kept in the row's
 * tag, so getView can refill them when the row is recycled.
 */
package com.welsazo.simulator;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.droidfu.widgets.WebImageView;

final class DownloadingGameViewHolder {
	public WebImageView icon;
	public TextView name;
	public TextView size;
	public ProgressBar progressBar;
	public TextView progressText;
	public ImageButton pauseButton;
	public ImageButton continueButton;
	public ImageButton deleteButton;
	final DownloadingGameAdapter adapter;

	DownloadingGameViewHolder(DownloadingGameAdapter adapter) {
		this.adapter = adapter;
	}
}
