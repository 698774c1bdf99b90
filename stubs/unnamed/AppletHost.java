/*
 * Stand-in for the browser's applet container, which JDK 17 no longer has. It does the
 * container's part and no more: it puts an Applet in a Frame, hands it to the client, passes
 * name=value arguments as applet parameters, forwards paint and update, and stops and destroys
 * the client when the window closes.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

final class AppletHost extends Applet implements AppletStub {

	private final AppletHandler client;
	private final Map<String, String> parameters;

	private AppletHost(AppletHandler client, Map<String, String> parameters) {
		this.client = client;
		this.parameters = parameters;
		setStub(this);
	}

	public static void main(String[] args) {
		Map<String, String> parameters = new HashMap<>();
		for (String arg : args) {
			int equals = arg.indexOf('=');
			if (equals > 0)
				parameters.put(arg.substring(0, equals), arg.substring(equals + 1));
		}
		AppletHost host = new AppletHost(new Client(), parameters);
		host.setPreferredSize(new Dimension(Integer.parseInt(parameters.getOrDefault("width", "765")),
				Integer.parseInt(parameters.getOrDefault("height", "503"))));
		Frame frame = new Frame();
		frame.add(host);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				host.client.stop();
				host.client.destroy();
				frame.dispose();
			}
		});
		frame.pack();
		host.client.supplyApplet(host);
		host.client.init();
		frame.setVisible(true);
		host.client.start();
	}

	@Override
	public void paint(Graphics graphics) {
		client.paint(graphics);
	}

	@Override
	public void update(Graphics graphics) {
		client.update(graphics);
	}

	@Override
	public String getParameter(String name) {
		return parameters.get(name);
	}

	@Override
	public URL getDocumentBase() {
		return getCodeBase();
	}

	@Override
	public URL getCodeBase() {
		try {
			return new File("").getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public AppletContext getAppletContext() {
		// A browser's applet container gives a non-null AppletContext; this stub gives null, so
		// any call on the result throws NullPointerException.
		return null;
	}

	@Override
	public void appletResize(int width, int height) {
		setSize(width, height);
	}
}
