/*
 * Shows a game list through MyGameListAdapter and redraws it on deletions, list changes, service
 * connection, resume with a bound service, and state changes that report task state 3; task adds
 * and progress are ignored. An empty-state button goes to NoGameClickListener. getDialogBuilder
 * builds a prompt whose positive button opens the home tab of the parent ActivityMain, and dialog
 * id 1 asks for a star rating.
 */
package com.welsazo.simulator;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.ae22c6013.lite.R;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.util.AppUtils;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.welsazo.simulator.xmlloader.XmlLoader;

import java.util.List;

public class ActivityGameMgrPage extends ActivityService {
    RefreshableListView listView = null;
    List items = null;
    MyGameListAdapter adapter;
    RelativeLayout emptyLayout;
    private AdapterView.OnItemClickListener itemClickListener = new GameMgrItemClickListener(this);
    GameTaskInfo selectedGame;
    XmlLoader loader = null;
    Handler handler = new ScoreResultHandler(this);

    @Override
    protected final void onTaskDeleted() {
	adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onTaskAdded(int i, TaskInfo taskinfo) {
    }

    @Override
    protected final void onProgressUpdated(List list) {
    }

    @Override
    protected final void onServiceDisconnected() {
    }

    @Override
    protected final void onTaskStateChanged(int i, TaskInfo taskinfo) {
	// Only task state 3 redraws here, the same state ActivityGameDetail maps to its start layout.
	if (i == 3)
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
	adapter.notifyDataSetChanged();
    }

    /**
     * The empty state's dialog: it offers the home tab of the main window.
     */
    final AlertDialogBuilder getDialogBuilder() {
	return new AlertDialogBuilder(this).setTitle("提示")
		.setMessage("您还没有下载游戏，去主页看看吧！")
		.setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
		.setPositiveButton("去主页", (dialog, which) -> {
		    dialog.dismiss();
		    ((ActivityMain) getParent()).selectHomeTab();
		});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.gamemgr_page);
	listView = (RefreshableListView) findViewById(R.id.mygamelist);
	emptyLayout = (RelativeLayout) findViewById(R.id.layoutNogame);
	adapter = new MyGameListAdapter(this, this);
	listView.setAdapter(adapter);
	listView.setOnRefreshListener(new GameMgrRefreshCallback(this));
	listView.setOnItemClickListener(itemClickListener);
	Button button = (Button) findViewById(R.id.btnNogame);
	button.setOnClickListener(new NoGameClickListener(this));
    }

    protected Dialog onCreateDialog(int i) {
	// The inflated view is shown in the dialog and also passed to ScoreSubmitClickListener.
	if (i == 1) {
	    View view = LayoutInflater.from(this).inflate(
		    R.layout.scoredialog, null);
	    return (new AlertDialogBuilder(this)).setTitle("我来评星级")
		    .setCustomView(view)
		    .setPositiveButton("评分", new ScoreSubmitClickListener(this, view))
		    .setNegativeButton("取消", new DialogDismissClickListener(this))
		    .create();
	} else {
	    return super.onCreateDialog(i);
	}
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    AppUtils.handleBackKey(this);
	    return true;
	} else {
	    return super.onKeyDown(keyCode, event);
	}
    }

    protected void onPrepareDialog(int i, Dialog dialog) {
	super.onPrepareDialog(i, dialog);
	// Android keeps the dialog for id 1 after its first creation, so the stars are reset to 0 each
	// time it is shown.
	if (i == 1)
	    ((RatingBar) dialog.findViewById(R.id.score_ratingBar))
		    .setRating(0.0F);
    }

    protected void onResume() {
	super.onResume();
	// Skips the redraw while downloadService is null; onServiceConnected redraws on connection.
	if (downloadService != null)
	    adapter.notifyDataSetChanged();
    }
}
