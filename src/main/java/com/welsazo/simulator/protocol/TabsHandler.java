/*
 * Builds one TabList from channel elements, turning each title and url into a ChannelInfo in
 * document order; other elements are ignored.
 */
package com.welsazo.simulator.protocol;

import com.welsazo.simulator.xmlloader.BaseXmlHandler;

import org.xml.sax.Attributes;

/**
 * Parses a channel list: {@code <channels><channel title=".." url=".."/>...</channels>}.
 */
public class TabsHandler extends BaseXmlHandler {
	private final TabList list = new TabList();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		if (qName.equals("channel")) {
			ChannelInfo c = new ChannelInfo();
			c.title = a.getValue("title");
			c.special_url = a.getValue("url");
			list.data.add(c);
		}
	}

	@Override
	public Object getResult() {
		// count is filled only here, from the list size, so it stays null until getResult runs;
		// two channels give "2".
		list.count = String.valueOf(list.data.size());
		return list;
	}
}
