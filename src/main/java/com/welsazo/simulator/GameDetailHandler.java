/*
 * Fills the game detail screen when the detail load delivers a GameDetailInfo in the message. It
 * sets the texts, rating, icon, size and screenshot gallery. It then picks the screen state:
 * installed, or otherwise from the download service's task for the file. Finally it redraws the
 * buttons through updateButtons.
 */
package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.github.droidfu.widgets.WebImageView;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameDetailInfo;

final class GameDetailHandler extends Handler {
	final ActivityGameDetail activity;

	GameDetailHandler(ActivityGameDetail activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.appInfo = (GameDetailInfo) msg.obj;

		// appInfo is stored before this check, so a rejected reply still replaces the activity's
		// previous info. Null info and info for a gameId other than the activity's both return
		// early, whatever the what value.
		if ((msg.what == 101 && this.activity.appInfo == null)
				|| this.activity.appInfo == null
				|| !this.activity.appInfo.gameId.equals(this.activity.gameId)) {
			return;
		}

		this.activity.downloadUrl = this.activity.appInfo.downloadUrl;

		((TextView) this.activity.findViewById(R.id.itemdetail_gamename))
				.setText(this.activity.appInfo.name);

		((TextView) this.activity.findViewById(R.id.itemdetail_title))
				.setText(this.activity.appInfo.name);

		((TextView) this.activity.findViewById(R.id.itemdetail_desc))
				.setText(this.activity.appInfo.description);

		// Rating example: a rating of "7" on 5 stars gives 5 * 7 / 10 = 3.5 stars, and a
		// non-numeric rating makes parseFloat throw.
		this.activity.ratingBar = ((RatingBar) this.activity
				.findViewById(R.id.itemdetail_rating));
		// the score is given on a scale of 10
		this.activity.ratingBar.setRating((float) (this.activity.ratingBar
				.getNumStars() * Float.parseFloat(this.activity.appInfo.rating) / 10.0));
		// The touch listener consumes every touch, so the bar cannot be dragged, and lifting the
		// finger opens dialog 1.
		this.activity.ratingBar.setOnTouchListener(new RatingTouchListener(this));

		WebImageView icon = (WebImageView) this.activity
				.findViewById(R.id.itemdetail_icon);
		// The icon is loaded only when the view has not loaded it yet.
		if (!icon.isLoaded()) {
			icon.setImageUrl(this.activity.appInfo.iconUrl);
			icon.loadImage();
		}

		TextView size = (TextView) this.activity
				.findViewById(R.id.itemdetail_size);
		// This size is in kilobytes: 800 shows 800K and 2,048 shows 2.0M.
		if (this.activity.appInfo.size <= 1000) {
			size.setText(this.activity.appInfo.size + "K");
		} else {
			size.setText(String.format("%.1fM",
					this.activity.appInfo.size / 1024.0D));
		}

		// The gallery centres on the middle screenshot; with 5 shots it selects index 2.
		if (this.activity.appInfo.screenshots.size() > 0) {
			this.activity.picAdapter = new PicGalleryAdapter(this.activity,
					this.activity, this.activity.appInfo.screenshots);
			this.activity.picGallery.setAdapter(this.activity.picAdapter);
			this.activity.picGallery.setSelection(this.activity.appInfo.screenshots
					.size() / 2);
		}

		((TextView) this.activity.findViewById(R.id.itemdetail_language))
				.setText("语言：" + this.activity.appInfo.language);

		((TextView) this.activity.findViewById(R.id.itemdetail_type))
				.setText("类型：" + this.activity.appInfo.type);

		((TextView) this.activity.findViewById(R.id.itemdetail_downnum))
				.setText("下载：" + this.activity.appInfo.downloadCount + "次");

		((TextView) this.activity.findViewById(R.id.itemdetail_pubtime))
				.setText("更新：" + this.activity.appInfo.updateTime);

		// An installed file gives state 4, and no task id (0) gives 1. Service task states 0, 1
		// and 6 give 2, and state 2 gives 3 only when the file size is known. States 3 and 4 give
		// 0, and any other state leaves state unchanged.
		if (this.activity.isInstalled(this.activity.appInfo.fileName)) {
			this.activity.state = 4;
			this.activity.updateButtons();
		} else {
			this.activity.taskId = this.activity
					.findTaskId(this.activity.appInfo.fileName);
			if (this.activity.taskId != 0) {
				switch (this.activity.downloadService.getTaskState(this.activity.taskId)) {
				case 0:
				case 1:
				case 6:
					this.activity.state = 2;
					TaskInfo taskInfo = this.activity.downloadService
							.getTask(this.activity.taskId);
					if (taskInfo.fileSize > 0L) {
						// Progress is in tenths of a percent: 300 of 1200 bytes gives 250 and
						// 25.0%. The bar is set to that same 250, unscaled.
						int prog = (int) (1000L * taskInfo.downloadedSize / taskInfo.fileSize);
						this.activity.progressText.setText(String.format("%.1f%%",
								prog / 10.0D));
						this.activity.progressBar.setProgress(prog);
					}
					break;
				case 2:
					TaskInfo task = this.activity.downloadService
							.getTask(this.activity.taskId);
					if (task.fileSize > 0L) {
						int prog = (int) (1000L * task.downloadedSize / task.fileSize);
						this.activity.progressText.setText(String.format("%.1f%%",
								prog / 10.0D));
						this.activity.progressBar.setProgress(prog);
						this.activity.state = 3;
					}
					break;
				case 3:
				case 4:
					this.activity.state = 0;
					break;
				}
			} else {
				this.activity.state = 1;
			}
		}
		this.activity.updateButtons();
	}
}
