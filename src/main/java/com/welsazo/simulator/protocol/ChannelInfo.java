package com.welsazo.simulator.protocol;

/**
 * One channel: its title and the url of its game list pages.
 */
public class ChannelInfo {
	public String title, special_url;
}
