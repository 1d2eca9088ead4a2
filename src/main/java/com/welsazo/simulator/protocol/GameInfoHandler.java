package com.welsazo.simulator.protocol;

import com.welsazo.simulator.xmlloader.BaseXmlHandler;

import org.xml.sax.Attributes;

/**
 * Parses a game's info: a {@code <game>} with the game list attributes plus size, language, type,
 * updated, holding {@code <description>} and any number of {@code <screenshot>} texts.
 */
public class GameInfoHandler extends BaseXmlHandler {
	private GameDetailInfo info;
	private final StringBuilder text = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		text.setLength(0);
		if (qName.equals("game")) {
			info = new GameDetailInfo();
			info.gameId = a.getValue("id");
			info.name = a.getValue("name");
			info.iconUrl = a.getValue("icon");
			info.rating = GameListParser.rating(a.getValue("rating"));
			info.downloadCount = Integer.parseInt(a.getValue("downloads"));
			info.fileName = a.getValue("file");
			info.downloadUrl = a.getValue("url");
			info.numOfButton = Integer.parseInt(a.getValue("buttons"));
			info.bplusX = Integer.parseInt(a.getValue("bplusx"));
			info.size = Integer.parseInt(a.getValue("size"));
			info.language = a.getValue("language");
			info.type = a.getValue("type");
			info.updateTime = a.getValue("updated");
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("description"))
			info.description = text.toString().trim();
		else if (qName.equals("screenshot"))
			info.screenshots.add(text.toString().trim());
	}

	/** The info, or null when the document held no game. */
	@Override
	public Object getResult() {
		return info;
	}
}
