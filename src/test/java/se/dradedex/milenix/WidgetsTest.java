/*
 * Runs Widgets against an in-process HTTP server on a free localhost port, pointing milenix.site
 * at it and signing in a fixed user before each test. The handler records each request body in
 * forms and answers with whatever reply holds, so each test sets reply first.
 */
package se.dradedex.milenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/** The widget jobs against a widget server on localhost. */
public class WidgetsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<String> forms = new ArrayList<String>();
	private String reply;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for milenix.site.
		final HttpServer server = HttpServer.create(new InetSocketAddress(
				"localhost", 0), 0);
		server.createContext("/", exchange -> {
			forms.add(new String(exchange.getRequestBody().readAllBytes()));
			// Length 0 leaves the body length open; closing the exchange ends the body.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(reply.getBytes());
			exchange.close();
		});
		server.start();
		System.setProperty("milenix.site", "http://localhost:"
				+ server.getAddress().getPort());
		System.setProperty("milenix.language", "sv");
		SignInManager.getInstance().signIn("anna", "secret");
	}

	@Test
	public void getRemoteWidgetsPostsFormAndParsesWidgets() throws Exception {
		reply = "<reply><errorCode/><widgets><widget active=\"true\"/>"
				+ "<widget active=\"yes\"/><widget/></widgets></reply>";
		final AlbumObject album = new AlbumObject(folder.getRoot());
		album.getProperties().put("albumURL", "http://x/é a");
		final List<Widget> widgets = Widgets.getRemoteWidgets(album);
		// The expected form encodes é as its UTF-8 bytes %C3%A9 and the space as %20.
		assertEquals("albumUrl=http://x/%C3%A9%20a&lang=sv&cid="
				+ AccountManager.getCid("anna", "secret"), forms.get(0));
		// Only the text true reads as true: yes gives false, and no attribute gives null.
		assertEquals(Arrays.asList(true, false, null), Arrays.asList(
				widgets.get(0).getActive(), widgets.get(1).getActive(),
				widgets.get(2).getActive()));
	}

	@Test
	public void hasWidgetsStoresFetchedWidgetsButNotErrors() {
		reply = "<reply><errorCode>E1</errorCode></reply>";
		assertTrue(hasWidgets());
		reply = "<reply><errorCode/><widgets><widget active=\"false\"/>"
				+ "<widget active=\"true\"/></widgets></reply>";
		assertTrue(hasWidgets());
		assertTrue(hasWidgets());
		// Three calls but two posts: after the error reply the next call posts again, but the call
		// after the widget reply does not.
		assertEquals(2, forms.size());
	}

	private boolean hasWidgets() {
		return Widgets.hasWidgets(new AlbumObject(folder.getRoot()),
				new AlbumBean());
	}
}
