package com.welsazo.simulator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh: its header row opens as the list is pulled down from its top;
 * let go far enough, it calls the refresh listener and stays open until reload() ends the refresh.
 */
public class RefreshableListView extends ListView {
	private final TextView header;
	private final int threshold;
	private SimpleCallback refreshListener;
	private float startY = -1;
	private boolean refreshing = false;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (50 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		// a list measures its rows by their content, so the header's height is set inside a box
		LinearLayout box = new LinearLayout(context);
		box.addView(header, LayoutParams.MATCH_PARENT, 0);
		addHeaderView(box, null, false);
	}

	public void setOnRefreshListener(SimpleCallback listener) {
		refreshListener = listener;
	}

	/**
	 * Ends the refresh and closes the header.
	 */
	public void reload() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = Math.max(0, height);
		header.setText(height >= threshold ? "松开刷新" : "下拉刷新");
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!refreshing) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY >= 0) {
					setHeaderHeight((int) (event.getY() - startY) / 2);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (startY >= 0 && header.getLayoutParams().height >= threshold && refreshListener != null) {
					refreshing = true;
					header.setText("正在刷新...");
					refreshListener.onFinished();
				} else {
					setHeaderHeight(0);
				}
				startY = -1;
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
