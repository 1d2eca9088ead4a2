/*
 * Callback that HotKeyView calls with the text of the clicked hot-key label.
 */
package com.welsazo.simulator;

public interface HotKeyListener {
	void onSelected(String keyword);
}
