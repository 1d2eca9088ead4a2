package com.welsazo.simulator;

/**
 * Single notification that some work has finished.
 */
public abstract interface SimpleCallback {
	public abstract void onFinished();
}
