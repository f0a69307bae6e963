/*
 * Checks that HttpClientUtil.post form-encodes its map. A local HttpServer on a free port records
 * the raw body and answers ok, and the test URL-decodes that body as UTF-8 to get the Chinese
 * value back.
 */
package com.tw.FenreVex.tools;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;

import org.junit.Test;

public class HttpClientUtilTest {

	@Test
	public void formPostSendsChineseValuesAsTheyAre() throws Exception {
		final String[] body = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Reading the body as US-ASCII is itself a check: a percent-encoded body is pure
			// ASCII, while raw UTF-8 bytes would be garbled here and not decode back.
			body[0] = new String(EncryptionTools.input2byte(exchange.getRequestBody()), "US-ASCII");
			exchange.sendResponseHeaders(200, 2);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write("ok".getBytes("US-ASCII"));
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user";
			assertEquals("ok", HttpClientUtil.post(url, Collections.singletonMap("roleName", "张三")));
			assertEquals("roleName=张三", URLDecoder.decode(body[0], "UTF-8"));
		} finally {
			server.stop(0);
		}
	}
}
