// Stand-in for droid-fu's image handler: shows a loaded bitmap (msg.obj) in an ImageView, or the error drawable.
package com.github.droidfu.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

public class ImageLoaderHandler extends Handler {
	private final ImageView imageView;
	private final String url;
	private final Drawable errorDrawable;

	/** The newest handler made for an ImageView claims it; results of older ones are dropped. */
	public ImageLoaderHandler(ImageView imageView, String url, Drawable errorDrawable) {
		super(Looper.getMainLooper());
		this.imageView = imageView;
		this.url = url;
		this.errorDrawable = errorDrawable;
		imageView.setTag(url);
	}

	@Override
	public void handleMessage(Message msg) {
		if (imageView.getTag() == url) handleImageLoaded((Bitmap) msg.obj, msg);
	}

	/** Shows the bitmap and returns true, or shows the error drawable (if any) and returns false. */
	protected boolean handleImageLoaded(Bitmap bitmap, Message msg) {
		if (bitmap == null) {
			if (errorDrawable != null) imageView.setImageDrawable(errorDrawable);
			return false;
		}
		imageView.setImageBitmap(bitmap);
		return true;
	}
}
