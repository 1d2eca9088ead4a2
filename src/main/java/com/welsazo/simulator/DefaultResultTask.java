package com.welsazo.simulator;

import com.welsazo.simulator.xmlloader.BaseXmlHandler;

/**
 * XML handler that yields no result; getResult always returns null.
 */
final class DefaultResultTask extends BaseXmlHandler {
	final DownloadService service;

	DefaultResultTask(DownloadService service) {
		this.service = service;
	}

	@Override
	public final Object getResult() {
		return null;
	}
}
