/*
 * Collects each keyword element's trimmed text and hot attribute into one KeywordList.
 * startElement clears the buffer and records hot, characters appends to the buffer, and endElement
 * emits a Keyword.
 */
package com.welsazo.simulator.protocol;

import com.welsazo.simulator.xmlloader.BaseXmlHandler;

import org.xml.sax.Attributes;

/**
 * Parses the hot keywords: {@code <keywords><keyword hot="250">text</keyword>...</keywords>}.
 */
public class KeywordHandler extends BaseXmlHandler {
	private final KeywordList list = new KeywordList();
	private final StringBuilder text = new StringBuilder();
	private String hot;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		// Cleared at every start tag, so earlier text and the whitespace between elements never
		// joins a keyword's text.
		text.setLength(0);
		// Read at every start tag; an element without hot gives null here.
		hot = a.getValue("hot");
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("keyword")) {
			Keyword k = new Keyword();
			k.value = text.toString().trim();
			k.hot = hot;
			list.keywords.add(k);
		}
	}

	@Override
	public Object getResult() {
		return list;
	}
}
