// Stand-in for the Umeng update SDK's download listener (never called by the stand-in agent).
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadEnd(int result);
}
