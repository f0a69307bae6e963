package com.cydevan.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tw.FenreVex.tools.EncryptionTools;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the screen ad server of com.qualatec.game (host adapi.example, and the ad log on
 * adapi.sdk-host.example). Data: stubs/data/game/screen.json (the screen ad list, its "verno" is
 * the version offered), tablead.json (screen ad rows per adpid) and the pictures under img/.
 */
public class AdScreenEndpoint implements StubServer.Endpoint {
	static final File DATA = new File("stubs/data/game");
	/** The key SyncVersion passes to StringEncryptUtil.decryptStr. */
	static final String VERSION_KEY = "YOUR_DECRYPT_KEY";

	@Override
	public Object answer(StubServer.Request request) throws IOException {
		if (!request.host.equals("adapi.example") && !request.host.equals("adapi.sdk-host.example")) {
			return null;
		}
		String path = request.path;
		if (path.equals("/ad-api/adlog")) {
			boolean records = JsonParser.parseString(request.bodyText()).getAsJsonObject().getAsJsonArray("datalist")
					.size() > 0;
			return records ? "{\"resultcode\":\"0000\"}" : "{\"resultcode\":\"9001\"}";
		}
		if (!request.host.equals("adapi.example")) {
			return null;
		}
		if (path.equals("/ad-api/ad/queryAdVersion")) {
			JsonObject screen = JsonParser.parseString(read("screen.json")).getAsJsonObject();
			JsonObject version = new JsonObject();
			version.addProperty("verno", Integer.parseInt(screen.get("verno").getAsString()));
			version.addProperty("vernourl", "http://adapi.example/ad-api/screen.json");
			JsonObject answer = new JsonObject();
			answer.addProperty("resultcode", "0000");
			answer.addProperty("data", StubServer.aes(VERSION_KEY, version.toString()));
			return answer.toString();
		}
		if (path.equals("/ad-api/screen.json")) {
			return read("screen.json");
		}
		if (path.startsWith("/ad-api/img/")) {
			File image = new File(DATA, path.substring("/ad-api/img/".length()));
			return image.isFile() ? Files.readAllBytes(image.toPath()) : null;
		}
		if (path.equals("/ad-api/uploadterminalinfo")) {
			JsonObject terminal = message(request);
			JsonObject answer = result();
			answer.addProperty("tid", "T" + Integer.toHexString((terminal.get("imei") + "/" + terminal.get("modelno")).hashCode()));
			return des(answer.toString());
		}
		if (path.equals("/ad-api/gettablead")) {
			String adpid = message(request).get("adpid").getAsString();
			JsonObject rows = JsonParser.parseString(read("tablead.json")).getAsJsonObject();
			JsonObject answer = result();
			answer.add("datalist", rows.has(adpid) ? rows.get(adpid) : new com.google.gson.JsonArray());
			return des(answer.toString());
		}
		return null;
	}

	private static JsonObject result() {
		JsonObject answer = new JsonObject();
		answer.addProperty("resultcode", "0000");
		answer.addProperty("resultmsg", "");
		answer.addProperty("verno", "1");
		return answer;
	}

	/** The JSON that AdService.postData sent encrypted in the form field "message". */
	private static JsonObject message(StubServer.Request request) throws IOException {
		for (String pair : request.bodyText().split("&")) {
			if (pair.startsWith("message=")) {
				try {
					return JsonParser.parseString(EncryptionTools.decrypt(URLDecoder.decode(pair.substring(8), "UTF-8")))
							.getAsJsonObject();
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
		}
		throw new IOException("no message");
	}

	private static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8).trim();
	}

	/** Encrypted the way ServiceUtils.JsonToBean decrypts. */
	private static String des(String text) throws IOException {
		try {
			return EncryptionTools.encrypt(text);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

}
