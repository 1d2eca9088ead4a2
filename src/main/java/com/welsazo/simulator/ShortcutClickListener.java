/*
 * Creates a home-screen shortcut for one game in MyGameListAdapter's list when tapped. onClick
 * looks up the TaskInfo at the stored position, returns quietly if the task or its GameTaskInfo is
 * missing, draws a launcher-sized icon on a Canvas and passes it with the game's name, file name,
 * button count and mBplusX to AppUtils.createShortcut. The result picks one of two toasts, and a
 * created shortcut also logs an analytics event with the game's id and name.
 */
package com.welsazo.simulator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.ae22c6013.lite.R;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.util.AppUtils;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class ShortcutClickListener implements View.OnClickListener {
	private final int position;
	private final Bitmap icon;

	ShortcutClickListener(final MyGameListAdapter owner,
			final int position, final Bitmap icon) {
		this.owner = owner;
		this.position = position;
		this.icon = icon;
	}

	@Override
	public final void onClick(final View view) {
		final TaskInfo task = (TaskInfo) owner.page.items.get(position);

		if (task == null) {
			return;
		}

		final GameTaskInfo gti = (GameTaskInfo) task.mExtraInfo;
		if (gti == null) {
			return;
		}
		
		// Runs only after both null checks have passed.
		owner.onShortcutClicked();
		final String taskName = task.mFileName;
		taskName.replace(".zip", "");
		
		// Compose the shortcut icon: game icon, app badge in the corner, frame on top
		final int size = (int) owner.page.getResources().getDimension(android.R.dimen.app_icon_size);
		Bitmap shortcutIcon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shortcutIcon);
		
		Paint p = new Paint();
		p.setDither(true);
		p.setFilterBitmap(true);
		Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
		
		// For size 48 the game icon fills (4,4) to (44,44), leaving a 4-pixel ring for the frame
		// drawn last.
		Rect dst = new Rect(4, 4, size - 4, size - 4);
		canvas.drawBitmap(icon, src, dst, p);

		Bitmap badge = BitmapFactory.decodeResource(owner.page.getResources(), R.drawable.icon);
		// src is reused: left and top stay 0, so only right and bottom are reset to cover the
		// whole new bitmap.
		src.right = badge.getWidth();
		src.bottom = badge.getHeight();
		// The badge keeps dst's right and bottom edge and spans size / 3 + 2 pixels; for size 48
		// it covers (26,26) to (44,44).
		dst.left = dst.right - size / 3 - 2;
		dst.top  = dst.bottom - size / 3 - 2;
		canvas.drawBitmap(badge, src, dst, p);

		Bitmap frame = BitmapFactory.decodeResource(owner.page.getResources(), R.drawable.desktop_icon_bg);
		
		src.right = frame.getWidth();
		src.bottom = frame.getHeight();
		// The frame is stretched over the whole bitmap and drawn on top of icon and badge.
		dst.left = 0;
		dst.top = 0;
		dst.right = size;
		dst.bottom = size;
		canvas.drawBitmap(frame, src, dst, p);
		
		if (AppUtils.createShortcut(owner.page, gti.mGameName,
				taskName, gti.mNumOfButton, gti.mBplusX, shortcutIcon)) {
			AppUtils.showToast(owner.page, "\u521b\u5efa\u5feb\u6377\u65b9\u5f0f["
					+ gti.mGameName + "]\u6210\u529f", 10);
			
			final Map<String, String> kv = new HashMap<String, String>();
			kv.put("gameid", String.valueOf(gti.mGameID));
			kv.put("gamename", gti.mGameName);

			// The event is sent only when createShortcut returned true.
			MobclickAgent.onEvent(owner.page, "create_shortcut", kv);
		} else {
			AppUtils.showToast(owner.page, "\u5feb\u6377\u65b9\u5f0f["
					+ gti.mGameName + "]\u5df2\u7ecf\u5b58\u5728", 10);
		}
	}

	final MyGameListAdapter owner;
}
