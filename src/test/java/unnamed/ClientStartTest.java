package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ClientStartTest {

	@Test
	void startsInTheHostAndShowsTheLoadingBar() throws Exception {
		AppletHost.main(new String[] { "width=400", "height=300" });
		Frame frame = Frame.getFrames()[Frame.getFrames().length - 1];
		Applet applet = (Applet) frame.getComponent(0);
		assertEquals("300", applet.getParameter("height"));

		int x0 = (400 - Client.BAR_WIDTH) / 2;
		int y0 = (300 - Client.BAR_HEIGHT) / 2;
		int[] barRow = PixelBuffer.rows[y0 + Client.BAR_HEIGHT / 2];
		assertEquals(0, barRow[x0 - 1]);
		assertEquals(Client.BAR_COLOUR, barRow[x0]);
		assertEquals(0, barRow[x0 + 2]);
		assertEquals(Client.BAR_COLOUR, barRow[x0 + Client.BAR_WIDTH / 2]);
		assertEquals(Client.BAR_COLOUR, barRow[x0 + Client.BAR_WIDTH - 1]);
		assertEquals(0, barRow[x0 + Client.BAR_WIDTH]);

		BufferedImage shown = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		applet.paint(shown.getGraphics());
		// the frame loop draws the title above the bar meanwhile
		for (int y = y0; y < 300; y++)
			for (int x = 0; x < 400; x++)
				assertEquals(PixelBuffer.rows[y][x], shown.getRGB(x, y) & 0xffffff);

		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		assertFalse(frame.isDisplayable());
	}
}
