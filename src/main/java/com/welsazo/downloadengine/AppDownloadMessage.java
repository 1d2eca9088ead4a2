package com.welsazo.downloadengine;

/** Message 510: the transfer of this task is complete. */
final class AppDownloadMessage {
	TaskInfo info;
}
