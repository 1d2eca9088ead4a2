/*
 * Load callback for MyWebImageView. Once the base handler accepts the bitmap, it clears the view's
 * loading state, keeps the bitmap on the view and switches the view to child 1.
 */
package com.welsazo.simulator;

import android.graphics.Bitmap;
import android.os.Message;

import com.github.droidfu.imageloader.ImageLoaderHandler;

final class ImageLoadHandler extends ImageLoaderHandler {
	final MyWebImageView view;

	public ImageLoadHandler(MyWebImageView view) {
		super(view.imageView, view.imageUrl, view.errorDrawable);
		this.view = view;
	}

	@Override
	protected final boolean handleImageLoaded(Bitmap bitmap, Message msg) {
		boolean ret = super.handleImageLoaded(bitmap, msg);

		if (ret) {
			MyWebImageView.resetLoading(this.view);
			this.view.bitmap = bitmap;
			this.view.setDisplayedChild(1);
		}
		return ret;
	}
}
