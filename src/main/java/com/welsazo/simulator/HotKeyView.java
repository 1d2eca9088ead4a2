/*
 * Shows twelve clickable hot-key labels from the search layout and passes the text of a clicked
 * label to the registered HotKeyListener. setHotKey fills one label and derives its text size and
 * colour from the given weight.
 */
package com.welsazo.simulator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ae22c6013.lite.R;

public final class HotKeyView extends FrameLayout implements
		View.OnClickListener {
	/**
	 * Twelve colours, picked in setHotKey by the weight.
	 */
	int[] colors = { -12015092, -1222612, -16736023, -16777216, -2343981,
			-24064, -896104, -7498343, -16173400, -7620084, -1703918, -10601255 };

	/**
	 * Layout ids in label order; index i here fills views[i].
	 */
	int[] hotKeyIds = { R.id.hot_key1, R.id.hot_key2, R.id.hot_key3,
			R.id.hot_key4, R.id.hot_key5, R.id.hot_key6, R.id.hot_key7,
			R.id.hot_key8, R.id.hot_key9, R.id.hot_key10, R.id.hot_key11,
			R.id.hot_key12 };

	private TextView[] views = new TextView[12];
	private HotKeyListener listener;

	public HotKeyView(Context context) {
		super(context);
		View content = LayoutInflater.from(context).inflate(
				R.layout.search_hot_key, this);

		for (int i = 0; i < 12; i++) {
			TextView view = (TextView) content
					.findViewById(this.hotKeyIds[i]);
			view.setClickable(true);
			view.setOnClickListener(this);
			this.views[i] = view;
		}
	}

	/**
	 * count is the label index and must be 0 to 11. Example: size 5 gives text size 25 and
	 * colors[4], while size 0 gives index -1 and throws.
	 */
	public final void setHotKey(int count, String title, int size) {
		this.views[count].setText(title);
		this.views[count].setTextSize(size % 12 + 20);
		this.views[count].setTextColor(this.colors[((size - 1) % 12)]);
	}

	public final void setListener(HotKeyListener l) {
		this.listener = l;
	}

	/**
	 * Matches the clicked view against the twelve labels; without a listener the click is ignored.
	 */
	public final void onClick(View v) {
		for (int i = 0; i < 12; i++)
			if ((this.views[i].equals(v)) && (this.listener != null))
				this.listener.onSelected(this.views[i].getText().toString());
	}
}
