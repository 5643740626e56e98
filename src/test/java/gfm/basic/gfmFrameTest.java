/*
 * Tests gfmFrame through its dialogs and view: Quit asks first and disposes the frame only on Yes,
 * four zoom-ins reach the top level and disable Zoom In until a zoom-out, and a gfmLine has the
 * expected length and draws at the pixels the view mapping gives.
 */
package gfm.basic;

import static gfm.GuiDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class gfmFrameTest {
	gfmFrame frame = new gfmFrame();

	@AfterEach
	void close() {
		// Quit has disposed it already: see gfmPCloudTest.close
		if (frame.isDisplayable()) frame.dispose();
	}

	@Test
	void quitAsksFirstAndOnlyYesDisposes() {
		showPainted(() -> frame.setVisible(true));
		String[] message = new String[1];
		// The answer is set up before onQuit, which returns only once its dialog is answered, so
		// message[0] is filled when the asserts run.
		whenDialogShows(d -> {
			message[0] = text(d);
			press(d, "No");
		});
		frame.onQuit();
		assertEquals("Do you want to Quit?\n", message[0]);
		assertTrue(frame.isDisplayable());

		whenDialogShows(d -> press(d, "Yes"));
		frame.onQuit();
		assertFalse(frame.isDisplayable());
	}

	@Test
	void zoomInStopsAtTheMaximumLevelAndZoomOutFreesIt() {
		showPainted(() -> frame.setVisible(true));
		frame.view.setOriginInPixels(50, 100);
		for (int i = 0; i < 4; i++) frame.onZoomIn();
		assertFalse(frame.zoomInButton.isEnabled());
		// Each zoom scales by 1.25: the 600-pixel width becomes 600 × 1.25^4 ≈ 1465, and the y
		// origin 100 becomes about 244.
		assertEquals(Math.round(600 * Math.pow(1.25, 4)), frame.view.getDrawingWidthInPixels(), 1);
		assertEquals(Math.round(100 * Math.pow(1.25, 4)), frame.view.getYOriginInPixels(), 2);
		frame.onZoomOut();
		assertTrue(frame.zoomInButton.isEnabled());
	}

	@Test
	void lineDrawsThroughTheViewMapping() {
		gfmLine line = new gfmLine(10, 20, 40, 60);
		// A 30 by 40 right triangle gives a hypotenuse of 50.
		assertEquals(50, line.length(), 1e-12);

		gfmView view = new gfmView(frame);
		view.setOriginInPixels(50, 250);
		view.setModelDistancePerPixel(2, 2);
		BufferedImage image = new BufferedImage(100, 300, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(Color.white);
		line.draw(g, view);
		// model (10, 20) is pixel (55, 240), model (40, 60) is pixel (70, 220)
		assertEquals(0xffffff, image.getRGB(55, 240) & 0xffffff);
		assertEquals(0xffffff, image.getRGB(70, 220) & 0xffffff);
		assertEquals(0, image.getRGB(10, 20) & 0xffffff);
	}
}
