/*
 * Checks the solved heads, fluxes, stream function and flow paths against values worked by hand.
 * The grid is 20 by 10 cells of 5 m with a gradient of 0.01, and each test runs Start, Properties
 * where zones are painted, and then Head before it reads the models.
 */
package gfm.topodrive;

import static gfm.topodrive.gfmFrameFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import gfm.basic.gfmPoint;

import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The grid, head and stream-function models as Start, Properties and Head set them up. */
class gfmFlowModelTest {
	gfmTopoDriveFrame frame = newFrame();

	@AfterEach
	void close() {
		frame.dispose();
	}

	@Test
	void uniformGridGivesLinearHeadsUniformFluxAndStreamFunction() {
		start(frame, "5", "20", "10", "0.01");
		frame.onHead();
		double[] head = frame.flowModel.getValues(), psi = frame.streamFunction.getValues();
		for (int n = 0; n < head.length; n++) {
			double[] x = frame.mesh.getNode(n);
			// The head falls linearly from 1 at x = 0 to 0 at the right edge, x = 100 m, which is
			// the 0.01 gradient times 100 m.
			assertEquals(1.0 - x[0] / 100, head[n], 1e-9);
			// zero at the bottom, the total flow of 5e-5 m^2/s at the top
			assertEquals(1e-6 * x[1], psi[n], 1e-15);
		}
		double[][] flux = frame.flowModel.getFlux(), velocity = frame.streamFunction.getVelocity();
		for (int e = 0; e < flux.length; e++) {
			// Each element's flux is 1e-6 m/s along x, and the velocity is that flux divided by
			// the 0.3 porosity.
			assertArrayEquals(new double[] {1e-6, 0}, flux[e], 1e-15);
			assertArrayEquals(new double[] {1e-6 / 0.3, 0}, velocity[e], 1e-14);
		}
	}

	@Test
	void flowGoesRoundALowConductivityBlock() {
		start(frame, "5", "20", "10", "0.01");
		properties(frame, "Select above", 4, null, null, null, null, "1e-6");
		// Clicks the centre of each cell in columns 8 to 11 and rows 3 to 6, so the block spans x
		// 40 to 60 m and y 15 to 35 m.
		for (int c = 8; c < 12; c++)
			for (int r = 3; r < 7; r++)
				click(frame, new double[] {5 * c + 2.5, 5 * r + 2.5});
		frame.onHead();

		double[][] flux = frame.flowModel.getFlux();
		double in = 0, out = 0;
		for (int r = 0; r < 10; r++) {
			in += flux[2 * r + 1][0] * 5;
			out += flux[2 * 10 * 19 + 2 * r][0] * 5;
		}
		assertEquals(in, out, 1e-3 * in);
		// cell (9, 4) is in the block, cell (9, 8) above it
		int inside = 2 * (9 * 10 + 4), above = 2 * (9 * 10 + 8);
		assertTrue(flux[inside][0] < 0.2 * flux[above][0]);
		assertTrue(flux[above][0] > in / 50, "flow crowds round the block");

		// a path from the left, starting level with the block, passes above it to the right side
		click(frameWithPaths(), new double[] {1, 30});
		Vector points = (Vector) frame.flowPaths.flowPaths.lastElement();
		for (Object p : points) {
			gfmPoint q = (gfmPoint) p;
			if (q.x > 40 && q.x < 60) assertTrue(q.y > 35, "above the block");
		}
		assertEquals(100, ((gfmPoint) points.lastElement()).x, 1e-9);
		assertEquals(30, ((gfmPoint) points.lastElement()).y, 1);
	}

	gfmTopoDriveFrame frameWithPaths() {
		flow(frame, "Flow path tracking", "Forward only");
		return frame;
	}

	@Test
	void pathsAreTrackedForwardBackwardAndBothWithTravelTimes() {
		start(frame, "5", "20", "10", "0.01");
		frame.onHead();
		double v = 1e-6 / 0.3;
		String[] direction = {"Forward only", "Backward only", "Forward and backward"};
		double[][] ends = {{30, 100}, {0, 30}, {0, 100}};
		for (int i = 0; i < 3; i++) {
			flow(frame, "Flow path tracking", direction[i]);
			click(frame, new double[] {30, 12});
			Vector points = (Vector) frame.flowPaths.flowPaths.lastElement();
			Vector times = (Vector) frame.flowPaths.travelTimes.lastElement();
			gfmPoint first = (gfmPoint) points.firstElement(), last = (gfmPoint) points.lastElement();
			assertEquals(ends[i][0], first.x, 1e-6, direction[i]);
			assertEquals(ends[i][1], last.x, 1e-6, direction[i]);
			assertEquals(12, last.y, 1e-6);
			assertEquals(0, (Double) times.firstElement(), 1e-6);
			// Travel time is path length over v. Forward from x = 30 to 100 m it is 70 / 3.33e-6,
			// about 2.1e7 s, checked to within 1 s.
			assertEquals((ends[i][1] - ends[i][0]) / v, (Double) times.lastElement(), 1);
		}
		assertTrue(frame.animationButton.isEnabled());
	}
}
