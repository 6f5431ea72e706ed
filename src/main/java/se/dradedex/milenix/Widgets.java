package se.dradedex.milenix;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import net.milenix.resty.web.RobustResty;
import net.milenix.resty.web.XMLResource;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handle downloading of widgets from the widget server
 * 
 */
public class Widgets {

	private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Check if there currently are any active widgets. Returns false if we are
	 * not signed in or widget injection is turned off. Otherwise the widgets
	 * stored in the root folder properties are used, fetching them from the
	 * widget server if none are stored. If we fail talking to the widget
	 * server it is considered to have some.
	 */
	public static boolean hasWidgets(AlbumObject rootFolder, AlbumBean engine) {
		final AlbumObjectProperties props = rootFolder.getProperties();
		// If not signed in, we don't know...
		if (!SignInManager.getInstance().isSignedIn()) {
			return false;
		}
		// Is widget injection turned off we don't care...
		if (!engine.isWidgetInjection()) {
			return false;
		}
		@SuppressWarnings("unchecked")
		List<Widget> widgets = (List<Widget>) props.get("widgets");
		if (widgets == null) {
			try {
				widgets = getRemoteWidgets(rootFolder);
				// Stored even when empty, so an empty reply is not fetched again on later calls.
				props.put("widgets", widgets);
				props.save(true);
			} catch (IOException ex) {
				// Nothing is stored on failure, so the next call asks the server again.
				return true; // to be on the safe side
			}
		}
		for (final Widget widget : widgets) {
			// equals rather than unboxing, since active may be null.
			if (Boolean.TRUE.equals(widget.getActive())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get the widgets from the widget server
	 */
	public static List<Widget> getRemoteWidgets(AlbumObject rootFolder)
			throws IOException {
		AlbumObjectProperties props = null;

		if (rootFolder != null) {
			props = rootFolder.getProperties();
		}
		final RobustResty resty = new RobustResty();
		final Map<String, String> data = new HashMap<String, String>();
		final SignInManager mgr = SignInManager.getInstance();
		if (mgr.isSignedIn()) {
			data.put("cid",
					AccountManager.getCid(mgr.getUserName(), mgr.getPassword()));
		}
		if (props != null && props.containsKey("albumURL")) {
			data.put("albumUrl", urlEncode((String) props.get("albumURL")));
		}
		data.put("lang", Config.getConfig().getInterpretedLanguage());
		final XMLResource xml = resty.xml(MileNixSite.getInstance()
				.getWidgetsAPIUrl(), RobustResty.form(data));

		String errorCode;
		try {
			errorCode = xml.get("/reply/errorCode", String.class);
		} catch (Exception ex) {
			throw new IOException(ex);
		}
		// Any non-empty error code fails the whole fetch; no widgets are parsed.
		if (errorCode.length() > 0) {
			throw new IOException("Caught exception in reply from Widget API: "
					+ errorCode);
		}
		try {
			final NodeList nodes = xml.get("/reply/widgets/widget",
					NodeList.class);
			return parseWidgetXML(nodes);
		} catch (Exception ex) {
			throw new IOException(ex);
		}

	}

	/**
	 * One Widget per node, in node order; an empty NodeList yields an empty list.
	 */
	static List<Widget> parseWidgetXML(NodeList nodes)
			throws XPathExpressionException {
		final XPath xpath = XPathFactory.newInstance().newXPath();
		final List<Widget> widgets = new ArrayList<Widget>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Boolean active;
			final Node node = nodes.item(i);
			final String activeText = (String) xpath.evaluate("@active", node,
					XPathConstants.STRING);
			// A missing or empty attribute gives null, not false; any text other than "true"
			// (ignoring case) gives false.
			if (activeText.length() != 0) {
				active = Boolean.valueOf(activeText);
			} else {
				active = null;
			}
			// Missing child elements or attributes evaluate to empty strings, not null.
			final Widget widget = new Widget(
					(String) xpath.evaluate("@id", node, XPathConstants.STRING),
					(String) xpath.evaluate("name", node, XPathConstants.STRING),
					(String) xpath.evaluate("description", node,
							XPathConstants.STRING), (String) xpath.evaluate(
							"icon", node, XPathConstants.STRING), active);
			widgets.add(widget);
		}
		return widgets;
	}

	/**
	 * Percent-encodes each UTF-8 byte outside ASCII, so "é" (bytes C3 A9) becomes "%C3%A9" and a
	 * space becomes "%20".
	 */
	private static String urlEncode(String text) {
		final StringBuilder sb = new StringBuilder();
		try {
			// Encode the text as UTF-8 bytes
			final byte[] bytes = text.getBytes("UTF-8");
			// Map each byte to one character in the range 0-0xFF
			text = new String(bytes, "8859_1");
		} catch (final UnsupportedEncodingException ex) {
			// Not expected, both encodings are always supported
		}

		for (char ch: text.toCharArray()) {
			// & and = are also reserved character but currently ignored
			if (ch > 0x7F || ch == ' ' || ch == '#' || ch == '%' || ch == '\'') {
				sb.append('%');
				// After the 8859_1 mapping every char is at most 0xFF, so two hex digits cover it.
				sb.append(hexDigits[(ch & 0xF0) >> 4]);
				sb.append(hexDigits[ch & 0x0F]);
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
}
