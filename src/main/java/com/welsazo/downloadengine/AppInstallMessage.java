package com.welsazo.downloadengine;

/** Message 511: this task's game file is in place. */
final class AppInstallMessage {
	TaskInfo info;
}
