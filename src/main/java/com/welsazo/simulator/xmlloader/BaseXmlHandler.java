package com.welsazo.simulator.xmlloader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler whose parsed document is read back through getResult.
 */
public abstract class BaseXmlHandler extends DefaultHandler {
	public abstract Object getResult();
}
