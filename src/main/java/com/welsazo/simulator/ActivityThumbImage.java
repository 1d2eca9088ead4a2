/*
 * Shows the screenshot URL list from the intent in a gallery, opening at the given index (0 when
 * absent). ThumbImageAdapter draws the images and ThumbItemClickListener handles taps.
 */
package com.welsazo.simulator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Gallery;

import com.ae22c6013.lite.R;

/**
 * Full-width screenshots (extra "screenshots"), starting at extra "position"; a tap closes.
 */
public class ActivityThumbImage extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thumb_image);
		Gallery gallery = (Gallery) findViewById(R.id.thumb_gallery);
		gallery.setAdapter(new ThumbImageAdapter(this, this, getIntent().getStringArrayListExtra("screenshots")));
		gallery.setSelection(getIntent().getIntExtra("position", 0));
		gallery.setOnItemClickListener(new ThumbItemClickListener(this));
	}
}
