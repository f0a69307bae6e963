package com.cydevan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the ad and pay servers the SDKs call (host names under *.example, mapped to
 * 127.0.0.1 by stubs/hosts). Not the real servers: it listens on 127.0.0.1:80, logs each request
 * as one line and lets the endpoints registered in ENDPOINTS answer it, each answer computed from
 * the request and from the data files in stubs/. A request no endpoint takes gets 404.
 */
public class StubServer {
	/** What one request asked for. */
	public static class Request {
		public final String method, host, path, query;
		public final byte[] body;

		Request(String method, String host, String path, String query, byte[] body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.query = query == null ? "" : query;
			this.body = body;
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	/** Answers the requests it serves: a String (UTF-8 text), a byte[] or null when not its request. */
	public interface Endpoint {
		Object answer(Request request) throws IOException;
	}

	/** The SDKs' endpoints, asked in order; a test may put its own in front for a while. */
	public static final List<Endpoint> ENDPOINTS = new CopyOnWriteArrayList<Endpoint>();

	static {
		ENDPOINTS.add(new AdEndpoint());
		ENDPOINTS.add(new AdScreenEndpoint());
		ENDPOINTS.add(new OfflinePayEndpoint());
	}

	/** Every request line logged so far, newest last. */
	public static final List<String> LOG = new ArrayList<String>();

	private static HttpServer s_server;

	/** Starts the server once per JVM; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (s_server != null) {
			return;
		}
		// Another run on this machine may hold the port for a while: wait for it, up to a minute.
		for (int tries = 0; s_server == null; tries++) {
			try {
				s_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			} catch (java.net.BindException e) {
				if (tries == 600) {
					throw e;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					throw e;
				}
			}
		}
		s_server.createContext("/", StubServer::handle);
		s_server.start();
	}

	/** The fields of a query string or form body, URL-decoded. */
	static Map<String, String> form(String text) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	/** text encrypted the way the ad SDK's StringEncryptUtil.decryptStr decrypts with key: AES/ECB, Base64. */
	static String aes(String key, String text) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
		}
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(),
				exchange.getRequestURI().getRawQuery(), body.toByteArray());
		String line = "server <- " + request.method + " " + host + exchange.getRequestURI() + " " + request.bodyText();
		synchronized (LOG) {
			LOG.add(line);
		}
		System.out.println(line);
		Object answer = null;
		try {
			for (Endpoint endpoint : ENDPOINTS) {
				if ((answer = endpoint.answer(request)) != null) {
					break;
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		byte[] out = answer instanceof byte[] ? (byte[]) answer
				: answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream"
				: "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}
}
