package com.welsazo.simulator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welsazo.simulator.protocol.GameItem;
import com.welsazo.simulator.protocol.GameList;

/**
 * The detail page's "more games" gallery: the icons of the service's game list (empty until the
 * list is loaded and the service bound).
 */
final class MoreGalleryAdapter extends BaseAdapter {
	private final ActivityGameDetail activity;

	MoreGalleryAdapter(ActivityGameDetail activity, Context context) {
		this.activity = activity;
	}

	private GameList list() {
		return activity.downloadService == null ? null : activity.downloadService.getGameList();
	}

	public int getCount() {
		GameList list = list();
		return list == null ? 0 : list.games.size();
	}

	public Object getItem(int position) {
		return list().games.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return PicGalleryAdapter.image(activity, convertView, ((GameItem) getItem(position)).iconUrl, 64, 64);
	}
}
