package com.welsazo.simulator.xmlloader;

import android.os.Handler;

import com.welsazo.simulator.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses XML on a worker thread and replies to a Handler with the result, or null on any failure:
 * what=101 for a URL (whose body is kept as that URL's cached copy), what=102 for a stream.
 */
public class XmlLoader {
	public void loadUrl(final String url, final BaseXmlHandler h, final Handler replyTo) {
		new Thread() {
			public void run() {
				Object result = null;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(AppUtils.formatUrl(url)).openConnection();
					c.setConnectTimeout(10000);
					c.setReadTimeout(10000);
					if (c.getResponseCode() == 200) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						InputStream in = c.getInputStream();
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;)
							out.write(buf, 0, n);
						in.close();
						byte[] body = out.toByteArray();
						Object r = parse(new ByteArrayInputStream(body), h);
						// kept only once it parses, so a bad body never replaces a good copy
						FileOutputStream f = new FileOutputStream(AppUtils.getCachePath(url));
						f.write(body);
						f.close();
						result = r;
					}
					c.disconnect();
				} catch (Exception e) {
					result = null;
				}
				replyTo.obtainMessage(101, result).sendToTarget();
			}
		}.start();
	}

	public void loadStream(final InputStream in, final BaseXmlHandler h, final Handler replyTo) {
		new Thread() {
			public void run() {
				Object result = null;
				try {
					result = parse(in, h);
					in.close();
				} catch (Exception e) {
					result = null;
				}
				replyTo.obtainMessage(102, result).sendToTarget();
			}
		}.start();
	}

	private static Object parse(InputStream in, BaseXmlHandler h) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(in, h);
		return h.getResult();
	}
}
