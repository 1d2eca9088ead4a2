/*
 * Shows a list of image URLs as full-width WebImageView rows for ActivityThumbImage. getView
 * inflates thumb_large_item only for a new row, sizes its image to the display width at a 4:3
 * ratio and keeps the WebImageView in the row's tag. Every call, new or recycled, then resets the
 * view and loads the URL for its position.
 */
package com.welsazo.simulator;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.ae22c6013.lite.R;
import com.github.droidfu.widgets.WebImageView;

import java.util.List;

final class ThumbImageAdapter extends BaseAdapter {

	public ThumbImageAdapter(ActivityThumbImage owner, Activity activity,
			List images) {
		this.owner = owner;
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.items = images;
	}

	@Override
	public final int getCount() {
		// Expects a non-null images list.
		return this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the position boxed as an Integer; the URL is read from items only in getView.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		WebImageView web = null;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.thumb_large_item, null);
			web = (WebImageView) convertView.findViewById(R.id.thumb);
			int width = activity.getWindowManager().getDefaultDisplay()
					.getWidth();
			// Integer arithmetic: a 480-pixel-wide display gives 360, and 481 also gives 360.
			int height = width * 3 / 4;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			web.setLayoutParams(lp);
			convertView.setTag(web);
		} else {
			// A recycled row reuses the WebImageView stored in its tag instead of searching the
			// view tree again.
			web = (WebImageView) convertView.getTag();
		}

		web.reset();
		web.setImageUrl((String) this.items.get(position));
		web.loadImage();

		return convertView;
	}

	private Activity activity;
	private LayoutInflater inflater;
	private List items = null;
	final ActivityThumbImage owner;
}
