/*
 * Shows the page's downloading tasks as list rows. getView fills a recycled row, reached through a
 * view holder kept in its tag, with the game's name, icon, size and progress, and with the pause
 * or continue button that fits the task state. Each button gets a listener that posts the row
 * position to the AdapterActionHandler. notifyDataSetChanged reloads the page's item list from the
 * download service before redrawing, so a redraw picks up the service's current tasks.
 */
package com.welsazo.simulator;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.github.droidfu.widgets.WebImageView;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;

final class DownloadingGameAdapter extends BaseAdapter {
	final ActivityDownloadPage page;
	Handler handler = new AdapterActionHandler(this);
	private LayoutInflater inflater;

	public DownloadingGameAdapter(ActivityDownloadPage page, Context context) {
		this.page = page;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return this.page.items != null ? this.page.items.size() : 0;
	}

	/**
	 * Rows are read from page.items by position, so getItem returns null and every id is 0.
	 */
	public final Object getItem(int index) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		DownloadingGameViewHolder holder;

		// A new row is inflated and its views are found once, then kept in a holder in the tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.downloading_game, null);
			holder = new DownloadingGameViewHolder(this);
			holder.icon = ((WebImageView) convertView
					.findViewById(R.id.item_icon));
			holder.name = ((TextView) convertView.findViewById(R.id.item_name));
			holder.size = ((TextView) convertView.findViewById(R.id.item_size));
			holder.progressBar = ((ProgressBar) convertView
					.findViewById(R.id.itemdetail_download_bar));
			holder.progressText = ((TextView) convertView
					.findViewById(R.id.itemdetail_progress));
			holder.pauseButton = ((ImageButton) convertView
					.findViewById(R.id.itemdetail_btn_pause));
			holder.continueButton = ((ImageButton) convertView
					.findViewById(R.id.itemdetail_btn_continue));
			holder.deleteButton = ((ImageButton) convertView
					.findViewById(R.id.itemdetail_btn_delete));
			convertView.setTag(holder);
		} else {
			holder = (DownloadingGameViewHolder) convertView.getTag();
		}

		if (this.page.items != null) {
			TaskInfo item = (TaskInfo) this.page.items.get(position);
			if (item != null) {
				// Without extra info, the name and icon keep whatever the recycled row showed
				// before.
				String imageUrl = null;
				GameTaskInfo info = (GameTaskInfo) item.mExtraInfo;
				if (info != null) {
					imageUrl = info.mImageUrl;
					holder.name.setText(info.mGameName);
				}

				if (imageUrl != null) {
					holder.icon.setImageUrl(imageUrl);
					holder.icon.loadImage();
				}

				// The thresholds are 1000 and 1,024,000 bytes, but the division is by 1024. For
				// example, 5,000 bytes shows 4.9K and 3,145,728 bytes shows 3.0M.
				if (item.fileSize <= 1000L)
					holder.size.setText(item.fileSize + "B");
				else if (item.fileSize <= 1024000L)
					holder.size.setText(String.format("%.1fK",
							item.fileSize / 1024.0D));
				else {
					holder.size.setText(String.format("%.1fM",
							item.fileSize / 1024.0D / 1024.0D));
				}
				// progress in tenths of a percent
				int progress = item.fileSize > 0L ? (int) (1000L
						* item.downloadedSize / item.fileSize) : 0;

				// Example: 250 of 1000 bytes gives progress 250, so a bar with max 100 is set to
				// 25 and the text reads 25.0%. With a size of 0 or less there is no division and
				// the row reads as preparing.
				if (item.fileSize > 0L) {
					int absoluteProgress = (int) ((double) holder.progressBar
							.getMax() * progress / 1000.0d);
					holder.progressBar.setProgress(absoluteProgress);
					holder.progressText.setText(String.format("%.1f%%",
							progress / 10.0D));
				} else {
					holder.progressText.setText("准备中");
					holder.progressBar.setProgress(0);
				}

				// State 0 overrides the progress text and bar with a waiting label; state 1 also
				// starts the page's progress updates; 3 to 5 leave the buttons as they were.
				switch (item.mTaskState) {
				case 0:
					holder.pauseButton.setVisibility(View.VISIBLE);
					holder.continueButton.setVisibility(View.INVISIBLE);
					holder.progressText.setText("等待中");
					holder.progressBar.setProgress(0);
					break;
				case 2:
					holder.pauseButton.setVisibility(View.INVISIBLE);
					holder.continueButton.setVisibility(View.VISIBLE);
					break;
				case 1:
					holder.pauseButton.setVisibility(View.VISIBLE);
					holder.continueButton.setVisibility(View.INVISIBLE);
					// This runs on every bind of a running row, so the page's updates are started
					// again on each redraw.
					this.page.startProgressUpdates();
					break;
				case 3:
				case 4:
				case 5:
				}
				// Listeners are replaced on every bind because a recycled row may now show another
				// position.
				holder.pauseButton.setOnClickListener(new PauseClickListener(
						this, position));

				holder.continueButton
						.setOnClickListener(new ContinueClickListener(this,
								position));

				holder.deleteButton.setOnClickListener(new DeleteClickListener(
						this, position));
			}
		}

		return convertView;
	}

	/**
	 * page.items is reloaded before the base call, so getCount and getView see the service's
	 * latest list.
	 */
	public final void notifyDataSetChanged() {
		this.page.items = this.page.downloadService.getDownloadingTasks();
		super.notifyDataSetChanged();
	}
}
