package com.cydevan.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the ad aggregation server of com.qualatec.twgame (api.adhost.example,
 * file.adhost.example). The ad config of an app is the data file stubs/data/twgame/<appid>.json:
 * <ul>
 * <li>GET /ad-aggregation-api/ad/queryAdVersion?appid=..: "0000" with data = {verno (the config's),
 * vernourl}, AES/ECB/PKCS5Padding + Base64 under the protocol key, as the SDK decrypts it; "9001"
 * for an app without a config.</li>
 * <li>GET file host /twgame/<appid>.json: the config.</li>
 * <li>POST /ad-aggregation-api/adlog and /applistlog: "0000" for a JSON log with an appid and a
 * datalist of recordnum records, else "9001".</li>
 * <li>GET file host /img/<name>.png: the placeholder ad image stubs/data/twgame/ad.png.</li>
 * </ul>
 */
public class AdEndpoint implements StubServer.Endpoint {
	static final File DATA = new File("stubs/data/twgame");
	/** The key the SDK decrypts the version answer with (VersionManager). */
	static final String VERSION_KEY = "12345678123456781234567812345678";

	@Override
	public Object answer(StubServer.Request request) throws IOException {
		if (request.host.equals("api.adhost.example")) {
			if (request.path.equals("/ad-aggregation-api/ad/queryAdVersion")) {
				return version(StubServer.form(request.query).get("appid"));
			}
			if (request.method.equals("POST") && (request.path.equals("/ad-aggregation-api/adlog")
					|| request.path.equals("/ad-aggregation-api/applistlog"))) {
				return log(request.bodyText());
			}
		} else if (request.host.equals("file.adhost.example")) {
			if (request.path.matches("/twgame/\\w+\\.json")) {
				File config = new File(DATA, request.path.substring("/twgame/".length()));
				return config.isFile() ? new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8) : null;
			}
			if (request.path.matches("/img/\\w+\\.png")) {
				return Files.readAllBytes(new File(DATA, "ad.png").toPath());
			}
		}
		return null;
	}

	private static String version(String appid) {
		File config = new File(DATA, appid + ".json");
		if (appid == null || !appid.matches("\\w+") || !config.isFile()) {
			return "{\"resultcode\":\"9001\",\"resultmsg\":\"no ad config for app " + appid + "\"}";
		}
		try {
			JsonObject vo = JsonParser.parseString(new String(Files.readAllBytes(config.toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject out = new JsonObject();
			out.addProperty("verno", vo.get("verno").getAsString());
			out.addProperty("vernourl", "http://file.adhost.example/twgame/" + appid + ".json");
			String data = StubServer.aes(VERSION_KEY, out.toString());
			return "{\"resultcode\":\"0000\",\"data\":\"" + data + "\"}";
		} catch (Exception e) {
			return "{\"resultcode\":\"9999\",\"resultmsg\":\"" + e + "\"}";
		}
	}

	private static String log(String body) {
		try {
			JsonObject vo = JsonParser.parseString(body).getAsJsonObject();
			if (vo.has("appid") && vo.has("datalist")
					&& vo.get("datalist").getAsJsonArray().size() == Integer.parseInt(vo.get("recordnum").getAsString())) {
				return "{\"resultcode\":\"0000\"}";
			}
		} catch (RuntimeException e) {
			// not a log: answered as invalid below
		}
		return "{\"resultcode\":\"9001\",\"resultmsg\":\"invalid log\"}";
	}

}
