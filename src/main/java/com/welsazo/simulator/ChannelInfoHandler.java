/*
 * Builds the game tab strip when the channel list arrives as a TabList in the message. If the load
 * reports what 101 with no list, it opens the activity's raw channel resource and hands that
 * stream to the same channel client and response handler. Each channel becomes a tab whose content
 * is an ActivityGameListView intent carrying the title and URL. The widget's strip drawables are
 * then blanked through reflection, and tab changes are hooked to refreshTabIcons.
 */
package com.welsazo.simulator;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.protocol.ChannelInfo;
import com.welsazo.simulator.protocol.TabList;
import com.welsazo.simulator.protocol.TabsHandler;

import java.io.InputStream;

final class ChannelInfoHandler extends Handler {
	final ActivityGameTab activity;

	ChannelInfoHandler(ActivityGameTab activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		TabList info = (TabList) msg.obj;

		if (msg.what == 101) {
			// fall back to the bundled channel list
			if (info == null) {
				InputStream is = this.activity.getResources()
						.openRawResource(this.activity.channelType);
				this.activity.channelClient.loadStream(is,
						new TabsHandler(), this.activity.responseHandler);
			}
		}
		if (info != null) {
			// count is text, so a non-numeric value makes parseInt throw, and it must not exceed
			// the size of data or get throws.
			int count = Integer.parseInt(info.count);

			for (int i = 0; i < count; i++) {
				ChannelInfo tab = info.data.get(i);
				Intent intent = new Intent();
				intent.setClass(this.activity, ActivityGameListView.class);
				intent.putExtra("TITLE", tab.title);
				intent.putExtra("URL", tab.special_url);

				View tabIndicator = LayoutInflater.from(this.activity).inflate(
						R.layout.top_indicator, null);
				((ImageView) tabIndicator.findViewById(R.id.top_menu_ico))
						.setVisibility(View.INVISIBLE);
				((TextView) tabIndicator.findViewById(R.id.top_tab_title))
						.setText(tab.title);

				// The index is appended to the title, so two channels with the same title still
				// get distinct tab ids.
				this.activity.tabHost.addTab(this.activity.tabHost
						.newTabSpec(tab.title + i).setIndicator(tabIndicator)
						.setContent(intent));
			}

			// the strip field names differ on old platform versions
			String left = "mLeftStrip";
			String right = "mRightStrip";

			// Build.VERSION.SDK is the API level as a string; levels up to 7 use the bottom strip
			// field names.
			if (Integer.parseInt(Build.VERSION.SDK) <= 7) {
				left = "mBottomLeftStrip";
				right = "mBottomRightStrip";
			}

			// Any reflection failure, such as a missing field, is printed and skipped. The widget
			// then keeps its own strips, and the setup below still runs.
			try {
				this.activity.leftStripField = this.activity.tabWidget
						.getClass().getDeclaredField(left);
				this.activity.rightStripField = this.activity.tabWidget
						.getClass().getDeclaredField(right);
				if (!this.activity.leftStripField.isAccessible()) {
					this.activity.leftStripField.setAccessible(true);
				}

				if (!this.activity.rightStripField.isAccessible()) {
					this.activity.rightStripField.setAccessible(true);
				}

				this.activity.leftStripField.set(this.activity.tabWidget,
						this.activity.getResources().getDrawable(
								R.drawable.blank));
				this.activity.rightStripField.set(this.activity.tabWidget,
						this.activity.getResources().getDrawable(
								R.drawable.blank));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Indicators are styled now and again on every tab change through the listener.
			this.activity.refreshTabIcons();
			this.activity.tabHost
					.setOnTabChangedListener(new TabChangeListener(this));
		}
	}
}
