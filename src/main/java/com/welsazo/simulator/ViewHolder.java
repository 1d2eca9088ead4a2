/*
 * Groups the views of one MyGameListAdapter row as public fields, together with the adapter that
 * created it; the fields start null and are set from outside.
 */
package com.welsazo.simulator;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class ViewHolder {
	public MyWebImageView iconView;
	public TextView titleView;
	public Button firstButton;
	public Button secondButton;
	public Button thirdButton;
	public Button fourthButton;
	public LinearLayout container;
	public RatingBar ratingBar;

	ViewHolder(MyGameListAdapter owner) {
		this.owner = owner;
	}

	final MyGameListAdapter owner;
}
