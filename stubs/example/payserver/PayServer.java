/*
 * Replacement for the pay server sdk.payserver.example (not reachable here): a small HTTPS server
 * on 127.0.0.1:443 with the self-signed key of stubs/payserver.p12. It answers
 * /qihoouser.htmls?method=userinfo&access_token=... with {"id":...,"name":...} for the tokens of the
 * account table stubs/qihoo_accounts.json, and 401 for any other token (400 for any other method).
 * The runs that need it start and stop it; the surefire argLine points the host name at 127.0.0.1
 * (jdk.net.hosts.file=stubs/hosts) and trusts the key (javax.net.ssl.trustStore).
 */
package example.payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PayServer {
	private static final char[] PASSWORD = "payserver".toCharArray();
	private static HttpsServer server;

	public static synchronized void start() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = PayServer.class.getResourceAsStream("/payserver.p12")) {
			keyStore.load(in, PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keys.init(keyStore, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(keys.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/qihoouser.htmls", PayServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	/**
	 * The account table: access_token, id and name of each account.
	 */
	public static JSONArray accounts() {
		try (InputStream in = PayServer.class.getResourceAsStream("/qihoo_accounts.json")) {
			return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			throw new IllegalStateException("cannot read the account table", e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		int status = 400;
		String body = "{\"error\":\"unknown method\"}";
		if ("userinfo".equals(query.get("method"))) {
			status = 401;
			body = "{\"error\":\"invalid access_token\"}";
			JSONArray accounts = accounts();
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject account = accounts.optJSONObject(i);
				if (account.optString("access_token").equals(query.get("access_token"))) {
					status = 200;
					body = "{\"id\":" + JSONObject.quote(account.optString("id"))
							+ ",\"name\":" + JSONObject.quote(account.optString("name")) + "}";
				}
			}
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
