// Stand-in for the weather server that WeatherInfo.sourceUrl names, which can't be had here.
// It answers GET /rest/content/namedentity/weatherApi?cityXid=N with
// {"response":{"currentWeather":{"currTemp":..,"description":..}}}, built from the data file's
// line for that cityXid ("cityXid<TAB>currTemp<TAB>description"); an unknown cityXid gets 404.
// Run: java stubs/weather/WeatherServer.java 8089 stubs/weather/weather.tsv
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WeatherServer {

	public static HttpServer start(int port, final File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/rest/content/namedentity/weatherApi", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String cityXid = query != null && query.startsWith("cityXid=") ? query.substring(8) : "";
				String body = null;
				for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
					String[] fields = line.split("\t");
					if (fields.length == 3 && fields[0].equals(cityXid)) {
						body = "{\"response\":{\"currentWeather\":{\"currTemp\":" + quote(fields[1])
								+ ",\"description\":" + quote(fields[2]) + "}}}";
					}
				}
				byte[] bytes = (body != null ? body : "{\"error\":\"unknown cityXid\"}").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Weather stand-in on http://127.0.0.1:" + args[0]);
	}
}
