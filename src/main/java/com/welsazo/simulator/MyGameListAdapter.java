/*
 * Adapter for the managed (downloaded) games page. Its rows are the page's items, which
 * notifyDataSetChanged reloads from the download service's finished tasks before each redraw. At
 * most one row is selected at a time, and that row shows its menu of start, detail, delete and
 * desktop buttons, whose listeners each carry the row position. getCount also switches the page
 * between its empty layout and the list.
 */
package com.welsazo.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.welsazo.simulator.util.AppUtils;

final class MyGameListAdapter extends BaseAdapter {
	final ActivityGameMgrPage page;
	/**
	 * Index of the row whose menu is open, or -1 when none; the detail and delete listeners reset
	 * it to -1 directly.
	 */
	int selectedPosition;
	private LayoutInflater inflater;

	public MyGameListAdapter(ActivityGameMgrPage page, Context context) {
		super();
		this.selectedPosition = -1;
		this.page = page;
		inflater = LayoutInflater.from(context);
	}

	public final void toggleSelection(int index) {
		// Selecting the open row again closes it: with row 2 open, toggleSelection(2) gives -1 and
		// toggleSelection(4) gives 4.
		if (selectedPosition != index)
			selectedPosition = index;
		else
			selectedPosition = -1;
	}

	/**
	 * Collapses the row menu, as the other row buttons do.
	 */
	final void onShortcutClicked() {
		selectedPosition = -1;
	}

	/**
	 * Also switches between the empty layout and the list.
	 */
	public final int getCount() {
		// Zero rows, including null items, shows the empty layout and hides the list.
		int count = page.items != null ? page.items.size() : 0;
		if (count == 0) {
			page.emptyLayout.setVisibility(View.VISIBLE);
			page.listView.setVisibility(View.GONE);
		} else {
			page.emptyLayout.setVisibility(View.GONE);
			page.listView.setVisibility(View.VISIBLE);
		}
		return count;
	}

	public final Object getItem(int i) {
		return page.items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewholder;
		// Views are looked up once per inflated row and kept in a ViewHolder on the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.mygame, null);
			viewholder = new ViewHolder(this);
			viewholder.iconView = (MyWebImageView)view.findViewById(R.id.item_icon);
			viewholder.titleView = (TextView) view.findViewById(R.id.item_name);
			viewholder.ratingBar = (RatingBar) view.findViewById(R.id.item_rating);
			viewholder.firstButton = (Button) view.findViewById(R.id.item_btnStart);
			viewholder.secondButton = (Button) view.findViewById(R.id.item_btnDetail);
			viewholder.thirdButton = (Button) view.findViewById(R.id.item_btnDelete);
			viewholder.fourthButton = (Button) view.findViewById(R.id.item_btnDesktop);	
			viewholder.container = (LinearLayout) view.findViewById(R.id.item_layoutMenu);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		// Only the selected row shows its menu container.
		if (i != selectedPosition)
			viewholder.container.setVisibility(View.GONE);
		else
			viewholder.container.setVisibility(View.VISIBLE);
		
		Bitmap bitmap=null;
		
		if (page.items != null) {
			TaskInfo taskinfo = (TaskInfo) page.items.get(i);
			if (taskinfo != null) {
				// Rows are filled only when the downloaded file exists in the download directory;
				// otherwise the row shows as a new one: no game, no icon and buttons that do nothing.
				String filePath = page.downloadService.getDownloadDir() + taskinfo.mFileName;
				if (AppUtils.isFileExists(filePath)) {
					String imageUrl = null;
					viewholder.iconView.setVisibility(View.VISIBLE);
					// Details may be absent; the title then falls back to a placeholder, the
					// rating to 0, and no icon is loaded.
					GameTaskInfo gametaskinfo = (GameTaskInfo) taskinfo.mExtraInfo;
					if (gametaskinfo != null) {
						imageUrl = gametaskinfo.mImageUrl;
						viewholder.titleView.setText(gametaskinfo.mGameName);
						// Rating is stored on a 0-10 scale, so 8.0 on a 5-star bar shows 4 stars.
						viewholder.ratingBar
								.setRating((float) viewholder.ratingBar.getNumStars() * gametaskinfo.mRating / 10F);
					} else {
						viewholder.titleView.setText("未知");
						viewholder.ratingBar.setRating(0.0F);
					}
					// The touch listener is set even without details, so GameItemTouchListener may
					// record a null game, and ScoreSubmitClickListener then sends nothing.
					viewholder.ratingBar.setOnTouchListener(new GameItemTouchListener(this, gametaskinfo));
					if (imageUrl != null) {
						viewholder.iconView.setImageUrl(imageUrl);
						viewholder.iconView.loadImage();
					}
					// The shortcut listener gets the bitmap the view holds when the row is bound.
					bitmap = viewholder.iconView.getBitmap();
					viewholder.firstButton.setOnClickListener(new GameStartItemClickListener(this, i));
					viewholder.secondButton.setOnClickListener(new GameDetailClickListener(this,i));
					viewholder.thirdButton.setOnClickListener(new GameDeleteClickListener(this,i));
					viewholder.fourthButton.setOnClickListener(new ShortcutClickListener(this,i,bitmap));					
				} else {
					// Listeners are cleared so a recycled row keeps none from the game it showed
					// before.
					viewholder.titleView.setText("");
					viewholder.ratingBar.setRating(0.0F);
					viewholder.iconView.setVisibility(View.INVISIBLE);
					viewholder.ratingBar.setOnTouchListener(null);
					viewholder.firstButton.setOnClickListener(null);
					viewholder.secondButton.setOnClickListener(null);
					viewholder.thirdButton.setOnClickListener(null);
					viewholder.fourthButton.setOnClickListener(null);
				}
			}
		}
		return view;
	}

	public void notifyDataSetChanged() {
		// Every redraw request re-reads finished tasks first, so deletions and finished downloads
		// appear without other bookkeeping.
		page.items = page.downloadService.getFinishedTasks();
		super.notifyDataSetChanged();
	}
}
