/*
 * One-method callback that signals some work has finished.
 */
package com.welsazo.simulator;

public interface SimpleCallback {
	void onFinished();
}
