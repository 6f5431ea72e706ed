// Stand-in for the site's widget server: java stubs/WidgetServer.java PORT FILE
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

/** Prints each posted form; replies with FILE's widgets, or an error code. */
public class WidgetServer {

	/** Serves on localhost, port args[0]. */
	public static void main(String[] args) throws IOException {
		final String widgets = Files.readString(Path.of(args[1]));
		final HttpServer server = HttpServer.create(new InetSocketAddress(
				"localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			final String form = new String(exchange.getRequestBody()
					.readAllBytes());
			System.out.println(form);
			final boolean cid = ("&" + form).contains("&cid=");
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(("<reply><errorCode>"
					+ (cid ? "" : "NO_CID") + "</errorCode><widgets>"
					+ (cid ? widgets : "") + "</widgets></reply>").getBytes());
			exchange.close();
		});
		server.start();
	}
}
