/*
 * Routes messages posted to this Android Handler by their what code. Most codes call the matching
 * method on owner.engine with the message's args or object. Code 500 passes the callBack and
 * userData ints from the message bundle to DownloadEngine.sendMessageHandler, and 411 deletes
 * files. Codes not listed are ignored, and each cast assumes the sender put the matching type in
 * obj.
 */
package com.welsazo.downloadengine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

final class DownloadEngineHandler extends Handler {
    final EngineHolder owner;

    DownloadEngineHandler(EngineHolder engineHolder) {
	owner = engineHolder;
    }

    public final void handleMessage(Message message) {
	switch (message.what) {
	default:
	    return;
	case 500:
	    Bundle data = message.getData();
	    DownloadEngine.sendMessageHandler(data.getInt("callBack"),
		    data.getInt("userData"));
	    return;
	case 510:
	    owner.engine.reportAppDownload(((AppDownloadMessage) message.obj).info);
	    return;
	case 511:// 安装成功给出信息
	    owner.engine.reportAppInstall(((AppInstallMessage) message.obj).info);
	    return;
	case 403:
	    TaskInfo taskInfo = (TaskInfo) message.obj;
	    owner.engine.stateChanged(taskInfo);
	    return;
	case 406:
	    owner.engine.progress(message.arg1, message.arg2);
	    return;
	case 405:
	    owner.engine.transferFailed(message.arg1);
	    return;
	case 404:
	    owner.engine.transferStopped(message.arg1);
	    return;
	case 411:
	    // Each listed name is appended straight to wifiFilePath, so that path must end in a
	    // separator. A null list deletes nothing, and names with no existing file are skipped.
	    Bundle transferData = (Bundle) message.obj;
	    String basePath = transferData.getString("wifiFilePath");
	    ArrayList<String> wifiList = transferData
		    .getStringArrayList("wifiTransferList");
	    if (wifiList != null) {
		int i = 0;
		while (i < wifiList.size()) {
		    String name = wifiList.get(i);
		    File file = new File(basePath + name);
		    if (file.exists()) {
			file.delete();
		    }
		    i += 1;
		}
	    }
	    break;
	case 502:
	    owner.engine.listChanged();
	    return;
	case 415:
	    owner.engine.startWaiting();
	    return;
	case 413:
	    owner.engine.saveTasks();
	    return;

	}
    }
}
