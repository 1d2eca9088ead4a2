package com.welsazo.simulator;

/**
 * Receives the text of a selected hot key.
 */
public abstract interface HotKeyListener {
	public abstract void onSelected(String paramString);
}
