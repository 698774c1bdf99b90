/*
 * Starts the client in two ways: once by hand on a plain Applet, checking the loading bar and
 * title sprites drawn into PixelBuffer.rows, and once through AppletHost.main, checking the page
 * call, the renderer wiring, the frame loop and painting. Both tests read the shared static pixel
 * rows, so each assertion depends on whatever the client drew last.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import netscape.javascript.JSObject;
import org.junit.jupiter.api.Test;

class ClientStartTest {

	@Test
	void showsTheLoadingBarAsItLoadsThenTheTitleSprites() {
		Applet applet = new Applet();
		applet.setSize(400, 300);
		Client client = new Client();
		client.supplyApplet(applet);
		client.init();

		// The bar is centred in the 400 by 300 applet, and the middle row of the bar is sampled.
		int x0 = (400 - Client.BAR_WIDTH) / 2;
		int y0 = (300 - Client.BAR_HEIGHT) / 2;
		int[] barRow = PixelBuffer.rows[y0 + Client.BAR_HEIGHT / 2];
		// The pixels just outside the bar are 0, while both end columns carry BAR_COLOUR; x0 + 2
		// is still 0 at this point of loading.
		assertEquals(0, barRow[x0 - 1]);
		assertEquals(Client.BAR_COLOUR, barRow[x0]);
		assertEquals(0, barRow[x0 + 2]);
		assertEquals(Client.BAR_COLOUR, barRow[x0 + Client.BAR_WIDTH / 2]);
		assertEquals(Client.BAR_COLOUR, barRow[x0 + Client.BAR_WIDTH - 1]);
		assertEquals(0, barRow[x0 + Client.BAR_WIDTH]);

		// One frame is run directly before the frame loop is started.
		client.frame();
		// stop returns once the frame loop has ended, so destroy releases nothing a frame still uses
		client.start();
		client.stop();
		// After stop returns, no thread named "frames" is alive.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			assertNotEquals("frames", thread.getName());
		client.destroy();
		// The title sprite is 64 pixels wide and centred, with its top 40 rows above the top of
		// the bar.
		int left = (400 - 64) / 2;
		int top = y0 - 24 - 16;
		assertEquals(0x8c1111, PixelBuffer.rows[top][left]);
		assertEquals(0xd4a017, PixelBuffer.rows[top + 19][left + 31]);
		// a transparent pixel keeps the title background, which repeats every 64 pixels
		assertEquals(PixelBuffer.rows[top + 20][left - 64], PixelBuffer.rows[top + 20][left]);
	}

	@Test
	void startsInTheHostAndRunsItsFrames() throws Exception {
		// The level is set to -1 first so that the assertion that main sets it to 2 cannot pass by
		// accident.
		EffectSettings.level = -1;
		AppletHost.main(new String[] { "width=400", "height=300" });
		// The host's window is taken to be the most recently created frame, and its first
		// component is the applet.
		Frame frame = Frame.getFrames()[Frame.getFrames().length - 1];
		Applet applet = (Applet) frame.getComponent(0);
		assertEquals("300", applet.getParameter("height"));
		assertEquals(2, EffectSettings.level);
		// The first call made on the page window receives the width, the height and two values
		// taken from client state.
		assertArrayEquals(new Object[] { 400, 300, ModeState.current((byte) -121), RenderUtil.getValue(1, (Object[]) Config.entries[5]) },
				(Object[]) JSObject.getWindow(applet).calls.get(0)[1]);
		assertSame(Client.renderer, RenderState.renderer);
		// each frame sets the renderer's camera and projection
		for (int i = 0; i < 250 && Client.renderer.h() != Client.renderer.f(); i++)
			Thread.sleep(20);
		// The poll gives the frame loop up to 250 tries of 20 ms, about five seconds, to run a
		// frame.
		assertSame(Client.renderer.f(), Client.renderer.h());
		assertSame(Client.camera, Client.renderer.c());
		// closing the window stops the frame loop, whose last frame then stays in the buffer
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		assertFalse(frame.isDisplayable());
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("frames"))
				thread.join();

		// the scrolled texture, one texel a pixel, shaded by 255/256, fills the frame buffer
		int[] texels = TextureLoader.getPixels(null, TitleBackground.TEXTURE);
		for (int x = 0; x < 400; x++) {
			int texel = texels[x % 64];
			// Each channel is scaled by 255 and shifted right by 8; for example, 200 becomes 51000
			// >> 8 = 199.
			int red = (texel >> 16 & 255) * 255 >> 8, green = (texel >> 8 & 255) * 255 >> 8, blue = (texel & 255) * 255 >> 8;
			assertEquals(red << 16 | green << 8 | blue, PixelBuffer.rows[0][x]);
		}
		// No pixel is 0, so the frame covered the whole buffer.
		for (int[] row : PixelBuffer.rows)
			for (int pixel : row)
				assertNotEquals(0, pixel);

		// paint draws into an RGB image; masking off the top byte lets each pixel be compared with
		// the buffer.
		BufferedImage shown = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		applet.paint(shown.getGraphics());
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 400; x++)
				assertEquals(PixelBuffer.rows[y][x], shown.getRGB(x, y) & 0xffffff);
	}
}
