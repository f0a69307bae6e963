package com.cydevan.stubs;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the offline pay SDK's servers (com.qualatec.twOfflineSdk): certification text,
 * twpay version and switch files and mccc are plain files under stubs/data/offline/<host><path>;
 * user info, pay records and redeem codes are answered from the request; the cloud cache keeps in
 * memory what add sends (3DES as the SDK's protocol uses it) and gives it back to get.
 */
public class OfflinePayEndpoint implements StubServer.Endpoint {
	private static final File DATA = new File("stubs/data/offline");
	private static final String CACHE_KEY = "YOUR_3DES_KEY";
	private static final Map<String, String> CACHE = new HashMap<String, String>();

	@Override
	public Object answer(StubServer.Request request) throws IOException {
		String host = request.host;
		String path = request.path;
		if (host.equals("stats.example") && path.equals("/gameweb/sendPvzTwinfo")) {
			return isSet(StubServer.form(request.query).get("appid")) ? "0000" : "0001";
		}
		if (host.equals("ablog.offlinepay.example") && path.equals("/PayMobilePbs/servlet/SyncPaymentRecord")) {
			return request.bodyText().startsWith("{") ? "0000" : "0001";
		}
		if (host.equals("payment.offlinepay.example") && path.equals("/PayMobilePbs/servlet/JoinActivity")) {
			String code = StubServer.form(request.query).get("activityCode");
			return "{\"resultCode\":\"" + (isSet(code) ? "0000" : "1001") + "\",\"activityCode\":\""
					+ (code == null ? "" : code) + "\"}";
		}
		if (host.equals("twcache1.offlinepay.example") && path.startsWith("/cachedb-provider/api/cache/")) {
			return cache(path, StubServer.form(request.bodyText()));
		}
		if ((host.endsWith(".offlinepay.example") || host.equals("files.example")) && !path.contains("..")) {
			File file = new File(new File(DATA, host), path);
			if (file.isFile()) {
				return Files.readAllBytes(file.toPath());
			}
		}
		return null;
	}

	private static Object cache(String path, Map<String, String> form) {
		// .../cache/{add|get}/{appId}/{date}/{session}
		String[] parts = path.split("/");
		if (parts.length < 8) {
			return null;
		}
		String appId = parts[5];
		try {
			if (parts[4].equals("add") && isSet(form.get("data"))) {
				Map<?, ?> model = new Gson().fromJson(des(Cipher.DECRYPT_MODE, form.get("data")), Map.class);
				Object key = model.get("key");
				Object data = model.get("data");
				if (key == null || data == null) {
					return "{\"code\":\"1002\",\"content\":\"key or data missing\"}";
				}
				synchronized (CACHE) {
					CACHE.put(appId + "/" + key, data.toString());
				}
				return "{\"code\":\"0000\",\"content\":\"\"}";
			}
			if (parts[4].equals("get") && isSet(form.get("key"))) {
				String value;
				synchronized (CACHE) {
					value = CACHE.get(appId + "/" + form.get("key"));
				}
				return value == null ? "{\"code\":\"1001\",\"content\":\"\"}"
						: "{\"code\":\"0000\",\"content\":\"" + des(Cipher.ENCRYPT_MODE, value) + "\"}";
			}
		} catch (Exception e) {
			return "{\"code\":\"1005\",\"content\":\"bad request\"}";
		}
		return null;
	}

	/** 3DES (DESede/ECB/PKCS5Padding) with the key bytes padded to 24, Base64 text outside. */
	private static String des(int mode, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(CACHE_KEY.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
		if (mode == Cipher.ENCRYPT_MODE) {
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}


	private static boolean isSet(String s) {
		return s != null && !s.isEmpty();
	}
}
