/*
 * Drives each step of the program through its frame handlers and checks the step counter, the
 * enabled buttons and the state each step leaves. Each dialog is answered by a whenDialogShows
 * callback registered before the handler opens it. Every test begins with Start on a 20 by 10 grid
 * of 5 m cells, so later steps build on the mesh, zones and heads that earlier calls produced.
 */
package gfm.topodrive;

import static gfm.GuiDriver.*;
import static gfm.topodrive.gfmFrameFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The program's steps, Start to Animation, through its buttons' handlers. */
class gfmTopoDriveFrameTest {
	gfmTopoDriveFrame frame = newFrame();

	@AfterEach
	void close() {
		frame.dispose();
	}

	@Test
	void startRejectsBadInputThenShowsTheGrid() {
		String[] messages = new String[2];
		boolean[] keptOpen = new boolean[1];
		whenDialogShows(d -> {
			String[][] bad = {{"0", "20", "10", "0.01"}, {"abc", "20", "10", "0.01"}};
			// Both bad entries are tried in the same dialog, which must stay open until a valid
			// spacing lets OK close it.
			for (int i = 0; i < 2; i++)
				messages[i] = inputError(d, bad[i]);
			keptOpen[0] = d.isShowing();
			fill(d, "5");
			press(d, "OK");
		});
		frame.onStart();
		assertEquals("Please ensure that \"Grid spacing\" is positive\n", messages[0]);
		assertEquals("Please check your input.\n", messages[1]);
		assertTrue(keptOpen[0]);
		assertEquals(3, frame.activeStep);
		// 20 columns by 10 rows of cells, with two triangles each, give 400 elements.
		assertEquals(400, frame.mesh.getNumberOfElements());
		assertTrue(frame.propertiesButton.isEnabled());
		assertFalse(frame.headButton.isEnabled());
	}

	@Test
	void paintingGivesBothTrianglesOfACellTheSelectedProperty() {
		start(frame, "5", "20", "10", "0.01");
		properties(frame, "Select above", 0);
		click(frame, new double[] {12, 33});   // cell 2 * 10 + 6
		int[] index = frame.flowModel.getPropertyIndex();
		// Cells are numbered column * 10 + row and own elements 2 * cell and 2 * cell + 1. This
		// cell's triangles are therefore 52 and 53, while 51 and 54 belong to neighbouring cells
		// that keep zone 2.
		assertEquals(0, index[52]);
		assertEquals(0, index[53]);
		assertEquals(2, index[51]);
		assertEquals(2, index[54]);
		assertTrue(frame.headButton.isEnabled());

		properties(frame, "Randomize", 1);
		// Randomizing still gives each cell a single zone, shared by both of its triangles.
		for (int e = 0; e < index.length; e += 2)
			assertEquals(index[e], index[e + 1]);
		int before = index[52];
		click(frame, new double[] {12, 33});
		assertEquals(before, index[52], "randomized zones are not painted");
	}

	@Test
	void headDrawsContoursAndEnablesFlow() {
		start(frame, "5", "20", "10", "0.01");
		properties(frame, "Select above", 2);
		frame.onHead();
		assertEquals(5, frame.activeStep);
		assertTrue(frame.flowButton.isEnabled());
		BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		view(frame).paint(image.getGraphics());
		// the contour at x = 50 m is black inside the grid
		java.awt.Point p = view(frame).modelToView(50, 25);
		// Head 0.5 lies at x = 50 m, so the pixel there is black and the pixel 5 to its right is
		// not.
		assertEquals(0, image.getRGB(p.x, p.y) & 0xffffff);
		assertNotEquals(0, image.getRGB(p.x + 5, p.y) & 0xffffff);
	}

	@Test
	void aDragPlacesParticlesAndANewGridClearsThem() {
		start(frame, "5", "20", "10", "0.01");
		properties(frame, "Select above", 2);
		frame.onHead();
		flow(frame, "Particle movement", "2");
		assertEquals(7, frame.activeStep);
		drag(frame, new double[] {5, 10}, new double[] {9, 20});
		// With spacing 2, the drag from (5, 10) to (9, 20) places x = 5, 7, 9 and y = 10, 12, ...,
		// 20, which is 3 times 6 particles.
		assertEquals(3 * 6, frame.particleCloud.getCount());
		assertTrue(frame.animationButton.isEnabled());

		start(frame, "5", "20", "10", "0.02");
		// Changing only the gradient keeps the particles; changing the column count to 30 clears
		// them.
		assertEquals(18, frame.particleCloud.getCount(), "same grid keeps them");
		start(frame, "5", "30", "10", "0.02");
		assertEquals(0, frame.particleCloud.getCount());
	}

	@Test
	void animationRunsStopsAndEndsWhenNoParticleIsActive() {
		start(frame, "5", "20", "10", "0.01");
		properties(frame, "Select above", 2);
		frame.onHead();
		flow(frame, "Particle movement", "5");
		drag(frame, new double[] {60, 20}, new double[] {65, 30});
		whenDialogShows(d -> {
			fill(d, "200");
			press(d, "OK");
		});
		frame.onAnimation();
		assertEquals("Time = 0 days", frame.timeLabel.getText());
		// Spacing 5 over the drag from (60, 20) to (65, 30) gives x = 60, 65 and y = 20, 25, 30,
		// which is 6 particles, all active at time 0.
		assertEquals(6, frame.getFlowObject().getActiveCount());

		press(frame, "Run");
		waitUntil(() -> frame.animating, 10);
		sleep(300);
		press(frame, "Stop");
		// After Stop, the clock must have moved past zero and then hold still while every particle
		// stays active.
		waitUntil(() -> !frame.isBusy(), 10);
		String stopped = frame.timeLabel.getText();
		assertTrue(stopped.matches("Time = [1-9][0-9,]* days"), stopped);
		sleep(300);
		assertEquals(stopped, frame.timeLabel.getText());
		assertEquals(6, frame.getFlowObject().getActiveCount());

		press(frame, "Run");
		waitUntil(() -> frame.animating, 10);
		// The second run ends by itself once no particle is active, so Stop is not pressed.
		waitUntil(() -> !frame.animating, 30);
		assertEquals(0, frame.getFlowObject().getActiveCount());
		// 40 m at 1e-6 / 0.3 m/s is about 139 days, in steps of 20 days
		assertEquals("Time = 140 days", frame.timeLabel.getText());
	}
}
