package com.welsazo.simulator.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel list: count (as text) and the channels.
 */
public class TabList {
	public String count;
	public List<ChannelInfo> data = new ArrayList<ChannelInfo>();
}
