// Replacement for the app's server, the ads host (www.ads-host.example, port 80), which can't be had here.
// POST /register.php records a GCM registration by device id and answers Success, or an error when regId
// or devid is missing. GET /showmobileads.php?d=..&o=.. answers the ad of ads.txt (lines: d o type image
// click) that fits, or AdType 0; /images/NAME serves a file of this folder. Run: java stubs/server/AdsHost.java
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdsHost {

	static final Path FOLDER = Path.of("stubs/server");
	public static final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/register.php", exchange -> {
			Map<String, String> parameters = parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (parameters.get("regId") == null || parameters.get("devid") == null) {
				send(exchange, 400, "Error: regId and devid are required".getBytes());
			} else {
				registrations.put(parameters.get("devid"), parameters);
				send(exchange, 200, "Success".getBytes());
			}
		});
		server.createContext("/showmobileads.php", exchange -> {
			Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
			String ad = "{\"AdType\":0}";
			for (String line : Files.readAllLines(FOLDER.resolve("ads.txt"))) {
				String[] field = line.split(" ");
				if (field[0].equals(query.get("d")) && field[1].equals(query.get("o"))) {
					ad = "{\"AdType\":" + field[2] + ",\"AdImageURL\":\"" + field[3] + "\",\"AdClickURL\":\"" + field[4] + "\"}";
				}
			}
			send(exchange, 200, ad.getBytes());
		});
		server.createContext("/images/", exchange ->
				send(exchange, 200, Files.readAllBytes(FOLDER.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName()))));
		server.start();
		return server;
	}

	static Map<String, String> parameters(String text) {
		Map<String, String> parameters = new HashMap<>();
		for (String pair : String.valueOf(text).split("&")) {
			String[] nameAndValue = pair.split("=", 2);
			if (nameAndValue.length == 2 && !nameAndValue[1].isEmpty()) {
				parameters.put(nameAndValue[0], URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
			}
		}
		return parameters;
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] arguments) throws IOException {
		start();
	}
}
