/*
 * XML handler tied to the download service; getResult always returns null, whatever was parsed.
 */
package com.welsazo.simulator;

import com.welsazo.simulator.xmlloader.BaseXmlHandler;

final class EmptyResultHandler extends BaseXmlHandler {
	final DownloadService service;

	EmptyResultHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public final Object getResult() {
		return null;
	}
}
