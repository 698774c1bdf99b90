package netscape.javascript;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JavaScript of the page that held the applet, which JDK 17 no longer reaches: each
 * applet has a window that answers calls without a browser, as a page function without a result
 * does, and keeps them, {@code { name, args }} each.
 */
public class JSObject {

	private static final Map<Applet, JSObject> windows = new HashMap<>();

	public final List<Object[]> calls = new ArrayList<>();

	public static synchronized JSObject getWindow(Applet applet) {
		return windows.computeIfAbsent(applet, a -> new JSObject());
	}

	public synchronized Object call(String name, Object[] args) {
		calls.add(new Object[] { name, args });
		// Always null, whatever the page function would return.
		return null;
	}
}
