/*
 * Supplies a Gallery with one image view per screenshot URL in its list, each 160 by 120 dp.
 * getView passes the URL at a position to image, which reuses a recycled view or builds a sized
 * one, then resets it and starts loading that URL.
 */
package com.welsazo.simulator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.github.droidfu.widgets.WebImageView;

import java.util.List;

/**
 * The detail page's screenshot gallery: one web image per screenshot URL.
 */
final class PicGalleryAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Untyped list: getView casts each element to String, so a non-String element throws
	 * ClassCastException when its cell is drawn.
	 */
	final List items;

	PicGalleryAdapter(ActivityGameDetail activity, Context context, List screenshots) {
		this.context = context;
		this.items = screenshots;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return image(context, convertView, (String) items.get(position), 160, 120);
	}

	/** Reuses or makes a width x height dp WebImageView and loads url into it. */
	static View image(Context context, View convertView, String url, int width, int height) {
		WebImageView view = (WebImageView) convertView;
		if (view == null) {
			view = new WebImageView(context, null);
			// Sizes are in dp and are converted to pixels and truncated; at density 1.5, 160 by
			// 120 becomes 240 by 180 px.
			float dp = context.getResources().getDisplayMetrics().density;
			view.setLayoutParams(new Gallery.LayoutParams((int) (width * dp), (int) (height * dp)));
		}
		// The reset comes before the new URL so a recycled view starts over.
		view.reset();
		view.setImageUrl(url);
		view.loadImage();
		return view;
	}
}
