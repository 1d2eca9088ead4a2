package com.welsazo.simulator.protocol;

import com.welsazo.simulator.xmlloader.BaseXmlHandler;

import org.xml.sax.Attributes;

/**
 * Parses a rating answer: {@code <rating gameid=".." result="0" score=".."/>}.
 */
public class RatingHandler extends BaseXmlHandler {
	private RatingResult result;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		if (qName.equals("rating")) {
			result = new RatingResult();
			result.gameId = a.getValue("gameid");
			result.result = Integer.parseInt(a.getValue("result"));
			result.score = a.getValue("score");
		}
	}

	/** The answer, or null when the document held none. */
	@Override
	public Object getResult() {
		return result;
	}
}
