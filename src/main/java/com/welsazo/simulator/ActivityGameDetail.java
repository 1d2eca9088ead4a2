/*
 * Shows one game's details from intent extras. Once the download service connects, it fetches the
 * game's info XML into GameDetailHandler and fills the gallery of other games. The field state
 * chooses which button layout shows. Service callbacks about the task whose file name matches
 * appInfo.fileName move state and taskId, and updateButtons then applies them, keeping progress
 * updates only in state 2. Button taps pause, resume or, after a confirm dialog, delete that task;
 * queue a new TaskInfo built from appInfo and downloadUrl; or launch MAME4all with the game's file
 * and button settings. Dialog id 1 asks for a star rating.
 */
package com.welsazo.simulator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ae22c6013.lite.R;
import com.seleuco.mame4all.MAME4all;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.util.AppUtils;
import com.welsazo.simulator.protocol.GameDetailInfo;
import com.welsazo.simulator.protocol.GameInfoHandler;
import com.welsazo.simulator.protocol.GameList;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.welsazo.simulator.xmlloader.XmlLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityGameDetail extends ActivityService implements View.OnClickListener {
    Gallery picGallery;
    TextView titleView;
    private Gallery moreGallery;

    PicGalleryAdapter picAdapter;
    MoreGalleryAdapter moreAdapter;
    String gameId;
    String gameName;
    String tabName;
    TextView descView = null;
    TextView descMoreView = null;
    private XmlLoader loader = null;
    SpannableString descSpan = null;
    SpannableString descMoreSpan = null;
    private LinearLayout downloadLayout = null;
    private LinearLayout downloadingLayout = null;
    private LinearLayout startLayout = null;
    ProgressBar progressBar = null;
    TextView progressText = null;
    RatingBar ratingBar = null;
    private ImageButton continueButton = null;
    private ImageButton pauseButton = null;
    private ImageButton deleteButton = null;
    /**
     * View state for updateButtons: 0 hides every layout, 1 offers download, 2 and 3 show the
     * download layout with pause or continue, and 4 offers start.
     */
    int state = 0;
    /**
     * Id of this game's task in the service, 0 when none is known; the pause, continue and delete
     * buttons act only when it is non-zero.
     */
    int taskId = 0;
    GameDetailInfo appInfo = null;
    private Handler detailHandler = new GameDetailHandler(this);
    XmlLoader xmlLoader = null;

    Handler scoreHandler = new DetailScoreResultHandler(this);
    /**
     * While this is null, the download button does nothing and onServiceConnected fetches details;
     * once it is set, a later connection skips that fetch.
     */
    String downloadUrl;


    /**
     * Matches by file name ignoring case. It is false while appInfo is null or has an empty file
     * name, so callbacks before appInfo is set change nothing.
     */
    private boolean isCurrentTask(TaskInfo taskinfo) {
	return appInfo != null && appInfo.fileName.length() != 0
		&& taskinfo.mFileName.equalsIgnoreCase(appInfo.fileName);
    }

    // A game is installed once a finished task holds its file.
    final boolean isInstalled(String fileName) {
	// downloadService is used without a null check, so this needs a bound service; findTask
	// returns the first case-insensitive name match.
	return ActivityGameListView.findTask(downloadService.getFinishedTasks(), fileName) != null;
    }

    // Id of the game's unfinished task, 0 when it has none.
    final int findTaskId(String fileName) {
	TaskInfo task = ActivityGameListView.findTask(downloadService.getDownloadingTasks(), fileName);
	return task == null ? 0 : task.mTaskId;
    }

    final void updateButtons() {
	// States outside 0 to 4 leave every layout as it was, but the progress check below still runs.
	switch (state) {
	default:
	    break;
	case 0:
	    downloadLayout.setVisibility(View.GONE);
	    downloadingLayout.setVisibility(View.GONE);
	    startLayout.setVisibility(View.GONE);
	    break;
	case 1:
	    downloadLayout.setVisibility(View.VISIBLE);
	    downloadingLayout.setVisibility(View.GONE);
	    startLayout.setVisibility(View.GONE);
	    break;
	case 2:
	    downloadLayout.setVisibility(View.GONE);
	    downloadingLayout.setVisibility(View.VISIBLE);
	    startLayout.setVisibility(View.GONE);
	    continueButton.setVisibility(View.INVISIBLE);
	    pauseButton.setVisibility(View.VISIBLE);
	    break;
	case 4:
	    downloadLayout.setVisibility(View.GONE);
	    downloadingLayout.setVisibility(View.GONE);
	    startLayout.setVisibility(View.VISIBLE);
	    break;
	case 3:
	    downloadLayout.setVisibility(View.GONE);
	    downloadingLayout.setVisibility(View.VISIBLE);
	    startLayout.setVisibility(View.GONE);
	    continueButton.setVisibility(View.VISIBLE);
	    pauseButton.setVisibility(View.INVISIBLE);
	    break;
	}
	// Only state 2 keeps progress updates running; every other state, the continue state included,
	// stops them.
	if (2 == state) {
	    startProgressUpdates();
	} else {
	    stopProgressUpdates();
	}
    }

    @Override
    protected final void onTaskDeleted() {
	AppUtils.showToast(getApplicationContext(), "删除成功！",
		Toast.LENGTH_SHORT);
	// No task id is checked here, so any reported deletion clears taskId and returns to state 1,
	// showing the download layout again.
	taskId = 0;
	state = 1;
	updateButtons();
    }

    @Override
    protected final void onTaskAdded(int code, TaskInfo taskinfo) {
	if (isCurrentTask(taskinfo)) {
	    // Only result code 104 records the new task and enters state 2 with an initializing label;
	    // any other code resets to state 1, so download can be tried again.
	    if (code == 104) {
		taskId = taskinfo.mTaskId;
		state = 2;
		progressText.setText("正在初始化...");
	    } else {
		taskId = 0;
		state = 1;
	    }
	    updateButtons();
	}
    }

    @Override
    protected final void onProgressUpdated(List list) {
	Iterator iterator = list.iterator();
	// Stops at the first task whose id equals taskId; if none matches, nothing changes.
	do {
	    if (!iterator.hasNext()) {
		break;
	    }
	    TaskInfo taskinfo = (TaskInfo) iterator.next();
	    if (taskinfo.mTaskId != taskId) {
		continue;
	    }
	    // A size of zero or less is skipped to avoid dividing by zero. Progress is kept in tenths
	    // of a percent: 2500 of 10000 gives 250, shown as 25.0% and set on the bar as 250.
	    if (taskinfo.fileSize > 0) {
		int progress = (int) (taskinfo.downloadedSize * 1000 / taskinfo.fileSize);
		progressText.setText(String.format("%.1f%%", progress / 10D));
		progressBar.setProgress(progress);
	    }
	    break;
	} while (true);
    }

    @Override
    protected final void onServiceDisconnected() {
    }

    @Override
    protected final void onTaskStateChanged(int taskState, TaskInfo taskinfo) {
	if (isCurrentTask(taskinfo)) {
	    // Maps engine task states to view states: 3 to 4 (start), 2 to 3 (continue), 1 to 2
	    // (pause), and 5 to 0 with taskId cleared. Any other state keeps the view state but still
	    // reapplies it.
	    if (taskState == 3) {
		state = 4;
	    } else if (taskState == 2) {
		state = 3;
	    } else if (taskState == 1) {
		state = 2;
	    } else if (taskState == 5) {
		taskId = 0;
		state = 0;
	    }
	    updateButtons();
	}
    }

    @Override
    protected final void onServiceConnected() {
	int id;
	if (null != downloadUrl) return;
	// gameId must be a decimal integer, or parseInt throws. id % 100 picks a two-digit folder, so
	// id 1234 uses 34 and id 7 uses 07.
	id = Integer.parseInt(gameId);
	loader = new XmlLoader();
	String url = String.format("http://203.0.113.10/catalog/jieji/info_00/other_url/emgame/%02d/%s.xml", id % 100, gameId);
	loader.loadUrl(url, new GameInfoHandler(), detailHandler);
	moreAdapter = new MoreGalleryAdapter(this, this);
	moreGallery.setAdapter(moreAdapter);
	GameList gameList = downloadService.getGameList();
	if (gameList != null) {
	    // Centers the gallery on the middle of the service's game list, for example index 4 of 9
	    // games; with no list, the default selection stays.
	    moreGallery.setSelection(gameList.games.size() / 2);
	}
    }

    @Override
    protected final void onDownloadError() {
    }

    @Override
    protected final void onTaskListChanged() {
    }

    public void onClick(View view) {
	switch (view.getId()) {
	default:
	    break;
	case R.id.itemdetail_btn_continue:
	    if (taskId != 0 && downloadService != null) {
		downloadService.resumeTask(taskId);
	    }
	    break;
	case R.id.itemdetail_btn_pause:
	    if (taskId != 0 && downloadService != null) {
		downloadService.pauseTask(taskId);
	    }
	    break;
	case R.id.itemdetail_btn_delete:
	    if (taskId != 0 && downloadService != null) {
		(new AlertDialogBuilder(this))
			.setTitle("删除确认")
			.setMessage(
				"您确定删除'" + gameName + "'游戏？")
			.setNegativeButton("取消",
				new CancelDeleteListener(this))
			.setPositiveButton("确定",
				new DetailConfirmDeleteListener(this)).show();
	    }
	    break;
	case R.id.itemdetail_btnDownload:
	    // appInfo is dereferenced once downloadUrl is set, so both must be ready together, and
	    // appInfo.rating must parse as a float or parseFloat throws.
	    if (downloadUrl != null) {
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.mUrl = downloadUrl;
		taskInfo.taskType = 0;
		taskInfo.mSavePath = "";
		taskInfo.mFileName = appInfo.fileName;
		GameTaskInfo gameTaskInfo = new GameTaskInfo();
		gameTaskInfo.mGameID = gameId;
		gameTaskInfo.mGameName = gameName;
		gameTaskInfo.mImageUrl = appInfo.iconUrl;
		gameTaskInfo.mRating = Float.parseFloat(appInfo.rating);
		gameTaskInfo.mNumOfButton = appInfo.numOfButton;
		gameTaskInfo.mBplusX = appInfo.bplusX;
		taskInfo.mExtraInfo = gameTaskInfo;
		addTask(taskInfo);
		// Records a game_download analytics event with the game's id and name through
		// MobclickAgent.
		Map map = new HashMap();
		map.put("gameid", String.valueOf(gameId));
		map.put("gamename", gameName);
		MobclickAgent.onEvent(this, "game_download", map);
	    }
	    break;
	case R.id.itemdetail_btnStart:
	    // Starts the MAME4all activity with the game's file name as pkgname, plus its button count
	    // and bplusX setting; appInfo must be set by then.
	    Intent intent = new Intent(this, MAME4all.class);
	    intent.putExtra("pkgname", appInfo.fileName);
	    intent.putExtra("numofbutton", appInfo.numOfButton);
	    intent.putExtra("bplusx", appInfo.bplusX);
	    startActivity(intent);
	    break;
	}
    }

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.game_detail);
	picGallery = (Gallery) findViewById(R.id.itemdetail_picgallery);
	picGallery.setOnItemClickListener(new PicItemClickListener(this));
	picGallery
		.setOnItemSelectedListener(new PicItemSelectedListener(this));
	titleView = (TextView) findViewById(R.id.thumbItemName);
	moreGallery = (Gallery) findViewById(R.id.itemdetail_morepicgallery);
	moreGallery.setOnItemClickListener(new MoreItemClickListener(this));
	moreGallery.setOnItemSelectedListener(new MoreItemSelectedListener(
		this));
	gameId = getIntent().getStringExtra("id");
	gameName = getIntent().getStringExtra("name");
	tabName = getIntent().getStringExtra("tabname");
	TextView textView = (TextView) findViewById(R.id.itemdetail_tabname);
	textView.setText(getIntent().getStringExtra("tabname") + ">");
	textView = (TextView) findViewById(R.id.itemdetail_gamename);
	textView.setText(gameName);
	textView = (TextView) findViewById(R.id.itemdetail_title);
	textView.setText(gameName);
	RatingBar ratingBar = (RatingBar) findViewById(R.id.itemdetail_rating);
	// The rate extra must be present and parse as a float, or onCreate throws.
	String rating = getIntent().getStringExtra("rate");
	ratingBar.setRating(Float.parseFloat(rating));
	textView = (TextView) findViewById(R.id.itemdetail_downnum);
	textView.setText(getIntent().getStringExtra("download_count") + "次下载");
	descView = (TextView) findViewById(R.id.itemdetail_desc);
	descMoreView = (TextView) findViewById(R.id.itemdetail_descmore);
	downloadLayout = (LinearLayout) findViewById(R.id.itemdetail_startdownload_layout);
	downloadingLayout = (LinearLayout) findViewById(R.id.itemdetail_downloading_layout);
	startLayout = (LinearLayout) findViewById(R.id.itemdetail_startgame_layout);
	continueButton = (ImageButton) findViewById(R.id.itemdetail_btn_continue);
	pauseButton = (ImageButton) findViewById(R.id.itemdetail_btn_pause);
	deleteButton = (ImageButton) findViewById(R.id.itemdetail_btn_delete);
	progressText = (TextView) findViewById(R.id.itemdetail_progress);
	((Button) findViewById(R.id.itemdetail_btnDownload))
		.setOnClickListener(this);
	((Button) findViewById(R.id.itemdetail_btnStart))
		.setOnClickListener(this);
	continueButton.setOnClickListener(this);
	pauseButton.setOnClickListener(this);
	deleteButton.setOnClickListener(this);
	progressBar = (ProgressBar) findViewById(R.id.itemdetail_download_bar);
	// Each span covers the whole link text, 8 characters here and 6 in the collapse text, and
	// LinkMovementMethod below lets clickable spans receive taps.
	descSpan = new SpannableString("点击查看更多>>");
	descSpan.setSpan(new ExpandDescClickSpan(this), 0, 8,
		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	descMoreSpan = new SpannableString("点击收起>>");
	descMoreSpan.setSpan(new CollapseDescClickSpan(this), 0, 6,
		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	descMoreView.setText(descSpan);
	descMoreView.setMovementMethod(LinkMovementMethod.getInstance());
	// Starts with every layout hidden until a service callback sets a real state.
	state = 0;
	updateButtons();
    }

    protected Dialog onCreateDialog(int id) {
	// Android builds the dialog for id 1 once and reuses it, so onPrepareDialog resets the rating
	// each time it is shown; SubmitScoreListener receives the inflated view as well.
	if (id == 1) {
	    View view = LayoutInflater.from(this).inflate(
		    R.layout.scoredialog, null);
	    return (new AlertDialogBuilder(this)).setTitle("我来评星级")
		    .setCustomView(view)
		    .setPositiveButton("评分", new SubmitScoreListener(this, view))
		    .setNegativeButton("取消", new DismissDialogListener(this))
		    .create();
	} else {
	    return super.onCreateDialog(id);
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	// MobclickAgent.onPause and onResume are paired across the activity's pause and resume.
	MobclickAgent.onPause(this);
    }

    protected void onPrepareDialog(int id, Dialog dialog) {
	super.onPrepareDialog(id, dialog);
	if (id == 1) {
	    ((RatingBar) dialog.findViewById(R.id.score_ratingBar))
		    .setRating(0.0F);
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
    }
}
