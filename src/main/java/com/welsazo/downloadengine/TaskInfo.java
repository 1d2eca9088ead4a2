package com.welsazo.downloadengine;

import java.io.Serializable;

/**
 * One download: its id, state (0 waiting, 1 downloading, 2 paused, 3 finished, 4 failed,
 * 5 deleted), source, target file and progress; mExtraInfo travels with it (a GameTaskInfo).
 */
public class TaskInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int mTaskId;
	public int mTaskState;
	public String mFileName, mUrl, mSavePath;
	public long fileSize, downloadedSize;
	public Object mExtraInfo;
	public int taskType;
}
