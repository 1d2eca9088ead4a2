/*
 * Lists games page by page from the URL in its intent. Each page loads on onStart through
 * XmlLoader and GameListParser into PageLoadHandler, and page 1 is read from a local cache when no
 * network is found. findTask, isDownloaded and getDownloadProgress look up a game's task by file
 * name in the download service, and ActivityGameDetail reuses findTask. Task adds, deletions,
 * state changes and service connection redraw the list.
 */
package com.welsazo.simulator;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ae22c6013.lite.R;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.util.AppUtils;
import com.welsazo.simulator.protocol.GameListParser;
import com.welsazo.simulator.xmlloader.XmlLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityGameListView extends ActivityService {

    String url = null;

    private String title = null;
    String tabName = null;

    XmlLoader loader = null;
    GameListAdapter adapter = null;
    List items = null;
    RefreshableListView listView = null;
    int page = 1;
    boolean reachedEnd = false;
    RelativeLayout loadingLayout = null;
    List cachedItems = null;
    List extraItems = null;
    List installedGames = null;
    List downloadTasks = null;

    /**
     * Returns the first task whose mFileName equals fileName ignoring case, or null; tasks must be
     * non-null and hold TaskInfo entries.
     */
    static TaskInfo findTask(List tasks, String fileName) {
	for (Object task : tasks) {
	    if (((TaskInfo) task).mFileName.equalsIgnoreCase(fileName)) {
		return (TaskInfo) task;
	    }
	}
	return null;
    }

    // A game counts as downloaded once its task has finished.
    final boolean isDownloaded(String fileName) {
	return downloadService != null
		&& findTask(downloadService.getFinishedTasks(), fileName) != null;
    }

    // Per mille progress of the game's unfinished task, at least 1 while it has one, else 0.
    final int getDownloadProgress(String fileName) {
	TaskInfo task = downloadService == null ? null
		: findTask(downloadService.getDownloadingTasks(), fileName);
	if (task == null) {
	    return 0;
	}
	// 1000L makes the product long, so large sizes do not overflow int. 3 of 10000 gives 0, which
	// is lifted to 1 so callers can tell a barely started task from none; a size of zero or less
	// also gives 1.
	return task.fileSize > 0 ? Math.max(1, (int) (1000L * task.downloadedSize / task.fileSize)) : 1;
    }

    // Page 1 comes from the local cache when offline, otherwise pages are fetched from the url
    void loadPage(int page, boolean isOfflineMode) {
	// Page 0 empties the collected items before loading; onStart passes the current page, which
	// starts at 1.
	if (page == 0) {
	    items.clear();
	}
	if (loader == null) {
	    loader = new XmlLoader();
	}
	// Page 2 gives url followed by /2.xml, but a url containing the search_url resource gets
	// &page=2 appended instead.
	String onlineUrl = url + "/" + page + ".xml";
	if (url.contains(getResources()
		.getString(R.string.search_url))) {
	    onlineUrl = url + "&page=" + page;
	}
	if (isOfflineMode && page == 1) {
	    // the cached copy is the one kept when this first page was loaded online
	    String cachedPath = AppUtils.getCachePath(onlineUrl);
	    if (!AppUtils.loadFromCache(loader, new GameListParser(),
		    cachedPath, handler)) {
		// A cache miss still reaches the handler, as message 102 with no object.
		handler.obtainMessage(102, null).sendToTarget();
	    }
	} else {
	    loader.loadUrl(onlineUrl, new GameListParser(),
		    handler);
	}
    }

    @Override
    protected final void onTaskDeleted() {
	adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onTaskAdded(int i, TaskInfo taskinfo) {
	adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onProgressUpdated(List list) {
    }

    @Override
    protected final void onServiceDisconnected() {
    }

    @Override
    protected final void onTaskStateChanged(int i, TaskInfo taskinfo) {
	adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onServiceConnected() {
	adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onDownloadError() {
    }

    @Override
    protected final void onTaskListChanged() {
    }

    private AdapterView.OnItemClickListener itemClickListener = new GameListItemClickListener(this);
    Handler handler = new PageLoadHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.game_listview);
        this.title = getIntent().getStringExtra("TITLE");
        this.url = getIntent().getStringExtra("URL");
        this.tabName = getIntent().getStringExtra("TABNAME");
        this.listView = ((RefreshableListView)findViewById(R.id.listView));
        this.loadingLayout = ((RelativeLayout)findViewById(R.id.layoutLoading));
        this.items = new ArrayList();
        this.listView.setOnItemClickListener(itemClickListener);
        this.adapter = new GameListAdapter(this, this);
        this.listView.setAdapter(adapter);
        this.listView.setOnRefreshListener(new GameListRefresher(this));
        this.listView.setOnItemSelectedListener(new FilterSelectionListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // Hands the parent activity, not this one, to handleBackKey, and consumes the key.
	    AppUtils.handleBackKey(getParent());
	    return true;
	} else {
	    return super.onKeyDown(keyCode, event);
	}
    }

    @Override
    protected void onPause() {
	super.onPause();
    }

    @Override
    protected void onResume() {
	super.onResume();
    }

    @Override
    protected void onStart() {
	super.onStart();
	// A negative network type counts as offline, and the current page reloads on every start.
	boolean online = AppUtils.getNetworkType(this) >= 0;
	loadPage(this.page, !online);
    }
}
