/*
 * Shows a download list in a refreshable list backed by DownloadingGameAdapter, and redraws it on
 * each service event that changes tasks: adds, deletions, state changes, progress, list changes
 * and connection. Disconnection and download errors change nothing. A clickable HTML-styled hint
 * line passes taps to DownloadPageClickListener, and the back key goes to AppUtils.handleBackKey.
 */
package com.welsazo.simulator;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.util.AppUtils;

import java.util.List;

public class ActivityDownloadPage extends ActivityService {

    RefreshableListView listView = null;
    List items = null;
    public DownloadingGameAdapter adapter;

    @Override
    protected final void onTaskDeleted() {
	adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onProgressUpdated(List list) {
	this.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onTaskAdded(int i, TaskInfo taskinfo) {
	this.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onServiceDisconnected() {
    }

    @Override
    protected final void onTaskStateChanged(int i, TaskInfo taskinfo) {
	this.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onServiceConnected() {
	this.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onDownloadError() {
    }

    @Override
    protected final void onTaskListChanged() {
	this.adapter.notifyDataSetChanged();
    }

    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.download_page);
	listView = (RefreshableListView) findViewById(R.id.downloadinggamelist);
	// Every task callback above calls adapter.notifyDataSetChanged without a null check, so they
	// rely on this assignment.
	adapter = new DownloadingGameAdapter(this, this);
	listView.setAdapter(adapter);
	listView.setOnRefreshListener(new PageRefreshHolder(this));
	TextView textViewJump = (TextView) findViewById(R.id.textViewJump);
	textViewJump
		.setText(Html
			.fromHtml("下载完毕之后请到<font color='#90C924'>管理频道</font>查看<font color='#C5DF95'>></font><font color='#E1E1E1'>></font>"));
	textViewJump.setClickable(true);
	textViewJump.setFocusable(true);
	textViewJump.setOnClickListener(new DownloadPageClickListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Returning true after AppUtils.handleBackKey keeps super.onKeyDown from applying its own back
	// handling.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    AppUtils.handleBackKey(this);
	    return true;
	} else {
	    return super.onKeyDown(keyCode, event);
	}
    }
}
