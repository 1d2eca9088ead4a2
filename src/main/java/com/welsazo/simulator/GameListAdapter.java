/*
 * Adapter for the online game list in ActivityGameListView. It reads rows from the view's items,
 * each a Map whose "info" entry holds a GameItem, and binds icon, name, rating and download count
 * into recycled rows. Each bound row shows exactly one of three controls: a start button when the
 * game's file is downloaded, a progress text when a download has progress, or a download button
 * otherwise. Choosing a filter position refreshes the view's installed and downloading task lists
 * from the download service before redrawing.
 */
package com.welsazo.simulator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.github.droidfu.widgets.WebImageView;
import com.welsazo.simulator.protocol.GameItem;

import java.util.Map;

final class GameListAdapter extends BaseAdapter {
	final ActivityGameListView listView;
	private int selectedPosition;
	private LayoutInflater inflater;
	
	public GameListAdapter(ActivityGameListView lv, Context context) {
		super();
		selectedPosition = 0;
		listView = lv;
		inflater = LayoutInflater.from(context);
	}

	public final void setSelectedPosition(int i) {
		selectedPosition = i;
		// The task lists are re-read first so isDownloaded and getDownloadProgress in getView see
		// current state.
		listView.installedGames = listView.downloadService.getFinishedTasks();
		listView.downloadTasks = listView.downloadService.getDownloadingTasks();
		super.notifyDataSetChanged();
	}

	public final int getCount() {
		return listView.items != null ? listView.items.size() : 0;
	}

	/**
	 * getView reads rows directly from the view's items, so neither item nor id is taken from
	 * here.
	 */
	public final Object getItem(int i) {
		return null;
	}

	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		GameListViewHolder holder;
		// Inflates and caches the row's views once; a recycled view brings its holder back through
		// its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.netgame_info,null);
			holder = new GameListViewHolder(this);
			holder.icon = (WebImageView) view.findViewById(R.id.item_icon);
			holder.nameText = (TextView) view.findViewById(R.id.item_name);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.item_rating);
			holder.downloadCountText = (TextView) view.findViewById(R.id.item_downloadtimes);
			holder.downloadButton = (Button) view.findViewById(R.id.item_btnDownload);
			holder.startButton = (Button) view.findViewById(R.id.item_btnStart);
			holder.progressText = (TextView) view.findViewById(R.id.item_downloadprogress);
			view.setTag(holder);
		} else {
			holder = (GameListViewHolder) view.getTag();
		}
		
		if (listView.items != null) {
			GameItem gameInfo = (GameItem) ((Map) listView.items.get(i)).get("info");
			if (gameInfo != null) {
				holder.icon.setImageUrl(gameInfo.iconUrl);
				holder.icon.loadImage();
				holder.nameText.setText(gameInfo.gameName);
				// Rating is on a 0-10 scale mapped onto the bar's stars; "7.5" on 5 stars gives
				// 3.75. The parser gives "0" for a rating that is not a number.
				holder.ratingBar.setRating((float)holder.ratingBar.getNumStars() * Float.parseFloat(gameInfo.rating) / 10F);
				// Up to 1000 the count is shown as-is with "K"; above that it is divided by 1024,
				// so 1500 gives "1.5M".
				if (gameInfo.downloadCount <= 1000)
					holder.downloadCountText.setText(gameInfo.downloadCount + "K");
				else
					holder.downloadCountText.setText(String.format("%.1fM", gameInfo.downloadCount / 1024D));
				if (listView.isDownloaded(gameInfo.fileName)) {
					holder.downloadButton.setVisibility(View.GONE);
					holder.startButton.setVisibility(View.VISIBLE);
					holder.progressText.setVisibility(View.GONE);
				} else if (listView.getDownloadProgress(gameInfo.fileName) != 0) {
					holder.downloadButton.setVisibility(View.GONE);
					holder.startButton.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.VISIBLE);
				} else {
					holder.downloadButton.setVisibility(View.VISIBLE);
					holder.startButton.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
				}
				// Listeners are set again on every bind because a recycled row may have shown
				// another game.
				holder.downloadButton.setOnClickListener(new WifiDownloadClickListener(this,gameInfo));
				holder.startButton.setOnClickListener(new GameStartClickListener(this,gameInfo));
			}
		}
		
		return view;
	}
	
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
