package com.welsazo.simulator;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.welsazo.downloadengine.DownloadEngine;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameList;
import com.welsazo.simulator.protocol.GameListParser;
import com.welsazo.simulator.util.AppUtils;
import com.welsazo.simulator.xmlloader.XmlLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the download engine (games in getDownloadDir()) and the recommend list. Engine events go
 * to the page handlers (112 to the status handler; 104, 105, 3389, 7 to the task handler) and,
 * as an empty message, to ActivityMain's handler.
 */
public class DownloadService extends Service {
	Context context;
	GameList gameList;
	Handler messageHandler;
	DownloadEngine engine;
	Handler statusHandler, taskHandler;
	ActivityMain listener;
	private final BroadcastReceiver receiver = new NetworkMonitorReceiver(this);

	private final Handler events = new Handler() {
		@Override
		public void handleMessage(Message m) {
			Handler h = m.what == 112 ? statusHandler : taskHandler;
			if (h != null)
				h.sendMessage(Message.obtain(m));
			if (listener != null)
				listener.getMainHandler().sendEmptyMessage(0);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		AppUtils.cacheDir = getCacheDir();
		File dir = new File(getDownloadDir());
		dir.mkdirs();
		engine = new DownloadEngine(dir, events);
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		messageHandler = new GameListHandler(this);
		new XmlLoader().loadUrl("http://203.0.113.10/app/jieji/info_00/other_url/emgame/recommend",
				new GameListParser(), messageHandler);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder(this);
	}

	@Override
	public void onDestroy() {
		release();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** The games folder, ending with "/". */
	public String getDownloadDir() {
		return getFilesDir().getPath() + "/games/";
	}

	public GameList getGameList() {
		return gameList;
	}

	/** Tasks waiting, downloading, paused or failed. */
	public List<TaskInfo> getDownloadingTasks() {
		return tasks(false);
	}

	/** Finished tasks. */
	public List<TaskInfo> getFinishedTasks() {
		return tasks(true);
	}

	private List<TaskInfo> tasks(boolean finished) {
		List<TaskInfo> list = new ArrayList<>();
		for (TaskInfo t : engine.tasks)
			if ((t.mTaskState == 3) == finished)
				list.add(t);
		return list;
	}

	public TaskInfo getTask(int id) {
		return engine.getTask(id);
	}

	/** The task's state; 5 (deleted) when there is no such task. */
	public int getTaskState(int id) {
		TaskInfo t = engine.getTask(id);
		return t == null ? 5 : t.mTaskState;
	}

	public void addTask(TaskInfo task) {
		engine.addTask(task);
	}

	public void pauseTask(int id) {
		engine.pauseTask(id);
	}

	public void resumeTask(int id) {
		engine.resumeTask(id);
	}

	public void deleteTask(int id) {
		engine.deleteTask(id);
	}

	public void handleIdle() {
		engine.saveTasks();
	}

	/** Stops the transfers: waiting and running tasks become paused, their parts kept. */
	public void release() {
		engine.pauseAll();
	}

	public void setListener(ActivityMain activity) {
		listener = activity;
	}

	public void setStatusHandler(Handler h) {
		statusHandler = h;
	}

	public void setTaskHandler(Handler h) {
		taskHandler = h;
	}

	/** Pauses the downloads when the network goes away. */
	public static class NetworkMonitorReceiver extends BroadcastReceiver {
		final DownloadService service;

		NetworkMonitorReceiver(DownloadService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context c, Intent intent) {
			if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
				service.release();
		}
	}
}
