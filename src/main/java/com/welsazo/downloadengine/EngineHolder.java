package com.welsazo.downloadengine;

/** Lets DownloadEngineHandler reach its engine. */
final class EngineHolder {
	DownloadEngine engine;
}
