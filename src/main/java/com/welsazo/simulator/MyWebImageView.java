package com.welsazo.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.github.droidfu.widgets.WebImageView;

/**
 * The project's WebImageView: it loads through ImageLoadHandler and keeps the loaded bitmap, which
 * the game manager draws into a game's desktop shortcut icon.
 */
public class MyWebImageView extends WebImageView {
	Bitmap bitmap = null;
	private boolean loading = false;
	private String requestedUrl = null;

	public MyWebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static void resetLoading(MyWebImageView view) {
		view.loading = false;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * A row bound again keeps the image it has or is fetching for the same URL.
	 */
	@Override
	public void loadImage() {
		if (imageUrl == null || imageUrl.equals(requestedUrl) && (loading || bitmap != null)) {
			return;
		}
		requestedUrl = imageUrl;
		bitmap = null;
		loading = true;
		fetch(new ImageLoadHandler(this));
	}
}
