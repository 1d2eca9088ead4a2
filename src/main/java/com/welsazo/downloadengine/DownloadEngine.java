package com.welsazo.downloadengine;

import android.os.Handler;

import com.welsazo.simulator.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Downloads tasks over HTTP into one folder as "<name>.part", renamed to the name when complete;
 * at most two run at once, one thread each. The task list is kept in "download_tasks.dat" beside
 * that folder. Workers post to a DownloadEngineHandler: 404 (arg1 id) stopped on request,
 * 405 (arg1 id) failed, 406 (arg1 id, arg2 bytes so far) progress, 510 complete. Reports go to
 * the given handler: 104 added, 105 refused (arg1 113: file name taken), 112 state (arg1 state),
 * 3389 deleted (arg1 id), 7 list changed; obj is the task where there is one.
 */
public class DownloadEngine {
	static Handler reporter;
	final File dir, listFile;
	final Handler handler;
	public List<TaskInfo> tasks = new ArrayList<>();
	final HashMap<Integer, Worker> running = new HashMap<>();
	int lastId;

	/** Must be made on the main thread; reads the saved list back, unfinished tasks paused. */
	@SuppressWarnings("unchecked")
	public DownloadEngine(File dir, Handler report) {
		this.dir = dir;
		reporter = report;
		listFile = new File(dir.getParentFile(), "download_tasks.dat");
		EngineHolder holder = new EngineHolder();
		holder.engine = this;
		handler = new DownloadEngineHandler(holder);
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(listFile))) {
			tasks = (List<TaskInfo>) in.readObject();
		} catch (Exception e) {
		}
		for (TaskInfo t : tasks) {
			if (t.mTaskState < 2)
				t.mTaskState = 2;
			lastId = Math.max(lastId, t.mTaskId);
		}
	}

	public TaskInfo getTask(int id) {
		for (TaskInfo t : tasks)
			if (t.mTaskId == id)
				return t;
		return null;
	}

	/** Whether a task of that file name is in the list. */
	private boolean listed(String fileName) {
		for (TaskInfo o : tasks)
			if (o.mFileName.equals(fileName))
				return true;
		return false;
	}

	public void addTask(TaskInfo t) {
		if (listed(t.mFileName)) {
			reporter.obtainMessage(105, 113, 0, t).sendToTarget();
			return;
		}
		t.mTaskId = ++lastId;
		t.mTaskState = 0;
		t.mSavePath = dir.getPath();
		tasks.add(t);
		reporter.obtainMessage(104, t).sendToTarget();
		saveTasks();
		startWaiting();
	}

	public void pauseTask(int id) {
		TaskInfo t = getTask(id);
		if (t != null && t.mTaskState < 2) {
			stop(t, 2);
			stateChanged(t);
		}
	}

	public void resumeTask(int id) {
		TaskInfo t = getTask(id);
		if (t != null && (t.mTaskState == 2 || t.mTaskState == 4)) {
			t.mTaskState = 0;
			stateChanged(t);
			startWaiting();
		}
	}

	public void deleteTask(int id) {
		TaskInfo t = getTask(id);
		if (t == null)
			return;
		tasks.remove(t);
		stop(t, 5);
		new File(dir, t.mFileName + ".part").delete();
		new File(dir, t.mFileName).delete();
		sendMessageHandler(3389, id);
		saveTasks();
	}

	/** Pauses every waiting or running task; the parts stay. */
	public void pauseAll() {
		for (TaskInfo t : tasks)
			pauseTask(t.mTaskId);
		listChanged();
	}

	private void stop(TaskInfo t, int state) {
		t.mTaskState = state;
		Worker w = running.get(t.mTaskId);
		if (w != null)
			w.stop = true;
	}

	/** 415: starts waiting tasks while fewer than two run. */
	void startWaiting() {
		for (TaskInfo t : tasks)
			if (running.size() < 2 && t.mTaskState == 0 && !running.containsKey(t.mTaskId)) {
				Worker w = new Worker(t);
				running.put(t.mTaskId, w);
				t.mTaskState = 1;
				w.start();
				stateChanged(t);
			}
	}

	/** 403: reports the task's new state and saves the list. */
	void stateChanged(TaskInfo t) {
		reporter.obtainMessage(112, t.mTaskState, 0, t).sendToTarget();
		saveTasks();
	}

	/** 502: reports that several tasks changed and saves the list. */
	void listChanged() {
		sendMessageHandler(7, 0);
		saveTasks();
	}

	/** 413: writes the task list, with each task's mExtraInfo. */
	public void saveTasks() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(listFile))) {
			out.writeObject(tasks);
		} catch (IOException e) {
		}
	}

	/** 406: bytes of the task's file received so far. */
	void progress(int id, int size) {
		TaskInfo t = getTask(id);
		if (t != null)
			t.downloadedSize = size;
	}

	/** 404: a worker ended on request (pause or delete); its slot is free. A deleted task's part
	 * left by its worker goes unless a task of that name is listed again. */
	void transferStopped(int id) {
		TaskInfo t = running.remove(id).t;
		if (t.mTaskState == 5 && !listed(t.mFileName))
			new File(dir, t.mFileName + ".part").delete();
		startWaiting();
	}

	/** 405: a worker failed (no server, HTTP error, IO error). */
	void transferFailed(int id) {
		TaskInfo t = getTask(id);
		if (t != null && t.mTaskState == 1) {
			t.mTaskState = 4;
			stateChanged(t);
		}
		transferStopped(id);
	}

	/** 510: a transfer is complete; its part becomes the game file. */
	void reportAppDownload(TaskInfo t) {
		if (new File(dir, t.mFileName + ".part").renameTo(new File(dir, t.mFileName)))
			reportAppInstall(t);
		transferStopped(t.mTaskId);
	}

	/** 511: the task's game file is in place: finished. */
	void reportAppInstall(TaskInfo t) {
		t.fileSize = t.downloadedSize;
		t.mTaskState = 3;
		stateChanged(t);
	}

	/** 500: sends what=callBack, arg1=userData to the report handler. */
	static void sendMessageHandler(int callBack, int userData) {
		reporter.obtainMessage(callBack, userData, 0).sendToTarget();
	}

	/** Fetches one task, from the part's length on (Range); a 200 answer restarts from zero. */
	final class Worker extends Thread {
		final TaskInfo t;
		volatile boolean stop;

		Worker(TaskInfo t) {
			this.t = t;
		}

		@Override
		public void run() {
			File part = new File(dir, t.mFileName + ".part");
			int what = 405;
			try {
				long done = part.length();
				HttpURLConnection c = (HttpURLConnection) new URL(AppUtils.formatUrl(t.mUrl)).openConnection();
				c.setConnectTimeout(15000);
				c.setReadTimeout(15000);
				c.setRequestProperty("Range", "bytes=" + done + "-");
				int code = c.getResponseCode();
				if (code >= 400)
					throw new IOException();
				if (code != 206)
					done = 0;
				long len = c.getContentLength();
				t.fileSize = len < 0 ? 0 : done + len;
				try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part, done > 0)) {
					byte[] b = new byte[8192];
					for (int n; !stop && (n = in.read(b)) > 0;) {
						out.write(b, 0, n);
						done += n;
						handler.obtainMessage(406, t.mTaskId, (int) done).sendToTarget();
					}
				}
				// complete: all announced bytes, or (length unknown) the stream's end
				if (len < 0 ? !stop : done == t.fileSize)
					what = 510;
			} catch (IOException e) {
			}
			if (stop && what == 405)
				what = 404;
			AppDownloadMessage m = new AppDownloadMessage();
			m.info = t;
			handler.obtainMessage(what, t.mTaskId, 0, m).sendToTarget();
		}
	}
}
