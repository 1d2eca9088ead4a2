/*
 * Events reach subclasses only through the abstract callbacks. The package-private methods here
 * are the entry points that ServiceBindConnection and ServiceMessageHandler call, and they forward
 * to those callbacks. onResume registers this page's handler with the service for both status and
 * task messages. Progress polling is a chain of 1003 messages in which each run schedules the next
 * while progressOn holds.
 */
package com.welsazo.simulator;

import android.app.Activity;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.welsazo.downloadengine.TaskInfo;

import java.util.List;

/**
 * Base of the pages that use DownloadService: starts and binds it, turns its messages
 * (ServiceMessageHandler) into the callbacks below, and polls progress (1003, every 500 ms)
 * while asked to. The page in front receives the service's events.
 */
public abstract class ActivityService extends Activity {
	protected DownloadService downloadService;
	boolean serviceBound, permitted;
	ServiceConnection serviceConnection = new ServiceBindConnection(this);
	Handler handler = new ServiceMessageHandler(this);
	private boolean progressOn;

	protected abstract void onTaskDeleted();

	protected abstract void onTaskAdded(int code, TaskInfo task);

	protected abstract void onProgressUpdated(List list);

	protected abstract void onServiceDisconnected();

	protected abstract void onTaskStateChanged(int state, TaskInfo task);

	protected abstract void onServiceConnected();

	protected abstract void onDownloadError();

	protected abstract void onTaskListChanged();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The start is run through this activity's handler 100 ms later rather than inline.
		handler.postDelayed(new ServiceStartRunnable(this), 100);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// downloadService is still null if the service is not yet bound, and then no handler is
		// registered here.
		if (downloadService != null) {
			downloadService.setStatusHandler(handler);
			downloadService.setTaskHandler(handler);
		}
	}

	@Override
	protected void onDestroy() {
		// Polling is stopped before unbinding, so no queued 1003 message calls into the service
		// after this page is gone.
		stopProgressUpdates();
		if (serviceBound)
			getApplicationContext().unbindService(serviceConnection);
		super.onDestroy();
	}

	void addTask(TaskInfo task) {
		if (downloadService != null)
			downloadService.addTask(task);
	}

	void showNotice(String title, String text) {
		Toast.makeText(this, title + "\n" + text, Toast.LENGTH_SHORT).show();
	}

	void startProgressUpdates() {
		// The flag keeps repeated calls from starting a second polling chain.
		if (!progressOn) {
			progressOn = true;
			handler.sendEmptyMessage(1003);
		}
	}

	void stopProgressUpdates() {
		progressOn = false;
		// Both steps are needed: clearing the flag ends the chain at its next run, and
		// removeMessages drops the message already queued.
		handler.removeMessages(1003);
	}

	void onProgressUpdate() {
		// The service must be bound here. The list holds the unfinished tasks: waiting,
		// downloading, paused or failed.
		onProgressUpdated(downloadService.getDownloadingTasks());
		if (progressOn)
			handler.sendEmptyMessageDelayed(1003, 500);
	}

	void onTaskListLoaded(List list) {
		onTaskListChanged();
	}

	void onAddTaskResult(int code, TaskInfo task) {
		onTaskAdded(code, task);
		// 105 is the engine's refusal of a task whose file name is already listed, so a refusal is
		// reported both as an add result and as a download error.
		if (code == 105)
			onDownloadError();
	}

	void onRefreshRequested() {
		onTaskDeleted();
	}

	void refreshTasks() {
		onTaskListChanged();
	}

	void onDownloadServiceConnected() {
		onServiceConnected();
	}

	void onDownloadServiceDisconnected() {
		onServiceDisconnected();
	}

	void releaseResources() {
		stopProgressUpdates();
	}
}
