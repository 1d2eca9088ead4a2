// Stand-in for droid-fu's WebImageView: a progress view until the image at imageUrl is fetched over HTTP, then the image.
package com.github.droidfu.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import com.github.droidfu.imageloader.ImageLoaderHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebImageView extends ViewSwitcher {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	public ImageView imageView;
	public String imageUrl;
	public Drawable errorDrawable;
	private boolean loaded;

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new ProgressBar(context), new LayoutParams(-2, -2, Gravity.CENTER));
		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(-1, -1));
	}

	public void setImageUrl(String url) {
		imageUrl = url;
	}

	/** Fetches the image and shows child 1 with it (or with the error drawable). */
	public void loadImage() {
		fetch(new ImageLoaderHandler(imageView, imageUrl, errorDrawable) {
			@Override
			protected boolean handleImageLoaded(Bitmap bitmap, Message msg) {
				loaded = super.handleImageLoaded(bitmap, msg);
				setDisplayedChild(1);
				return loaded;
			}
		});
	}

	/** Downloads imageUrl on a worker thread and sends the decoded bitmap (null on failure) to handler. */
	protected void fetch(final ImageLoaderHandler handler) {
		final String url = imageUrl;
		POOL.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					try (InputStream in = c.getInputStream()) {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						c.disconnect();
					}
				} catch (Exception e) {
					// bitmap stays null: the handler shows the error drawable
				}
				handler.obtainMessage(0, bitmap).sendToTarget();
			}
		});
	}

	/** Back to the progress view, not loaded. */
	public void reset() {
		loaded = false;
		imageView.setImageDrawable(null);
		setDisplayedChild(0);
	}

	/** True once the image is loaded. */
	public boolean isLoaded() {
		return loaded;
	}
}
