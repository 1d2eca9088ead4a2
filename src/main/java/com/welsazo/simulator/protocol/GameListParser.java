package com.welsazo.simulator.protocol;

import com.welsazo.simulator.xmlloader.BaseXmlHandler;

import org.xml.sax.Attributes;

/**
 * Parses a game list: {@code <games><game id name icon rating downloads file url buttons bplusx/>...</games>}.
 */
public class GameListParser extends BaseXmlHandler {
	private final GameList list = new GameList();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		if (qName.equals("game")) {
			GameItem g = new GameItem();
			g.gameId = a.getValue("id");
			g.gameName = a.getValue("name");
			g.iconUrl = a.getValue("icon");
			g.rating = rating(a.getValue("rating"));
			g.downloadCount = Integer.parseInt(a.getValue("downloads"));
			g.fileName = a.getValue("file");
			g.downloadUrl = a.getValue("url");
			g.numOfButton = Integer.parseInt(a.getValue("buttons"));
			g.bplusX = Integer.parseInt(a.getValue("bplusx"));
			list.games.add(g);
		}
	}

	/** The rating as given, or "0" when it is empty or no number, since the screens parse it as a float. */
	static String rating(String s) {
		try {
			Float.parseFloat(s);
			return s;
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	@Override
	public Object getResult() {
		return list;
	}
}
