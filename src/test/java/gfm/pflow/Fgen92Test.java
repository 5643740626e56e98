/*
 * Tests the Fgen92 log K generator on the defaults file that gfmAppletHost serves from
 * target/classes, then the Fgen92 window inside a gfmParticleFlowFrame. The first tests read only
 * the status and the field statistics. The last one drives the program: start the grid, choose
 * Fgen92 under Properties, recompute with a new seed, then solve Head. At each stage it checks
 * that every cell's cData and conductivity match the window's field.
 */
package gfm.pflow;

import static gfm.GuiDriver.*;
import static gfm.topodrive.gfmFrameFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import gfm.host.gfmAppletHost;

import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.io.File;
import java.net.URL;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Fgen92 on the defaults file that the applet host serves from the build's classes. */
class Fgen92Test {
	gfmAppletHost host;

	Fgen92Test() throws Exception {
		host = new gfmAppletHost(new File("target/classes"));
	}

	@AfterEach
	void close() {
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable()) f.dispose();   // frames disposed before: see gfmPCloudTest.close
		host.stop();
	}

	/**
	 * Every generated field reads fgen92.gen from the host's code base; only the seed and the full
	 * and truncated sizes change between tests.
	 */
	Fgen92 generate(int seed, int[] nfull, int[] ntrunc) throws Exception {
		Fgen92 fgen92 = new Fgen92();
		fgen92.setPara_cal(new URL(host.getCodeBase(), "fgen92.gen"), seed, nfull, ntrunc,
			new double[] {5, 5, 0}, 0, 1, 0, 1, new double[] {15, 15, 0});
		return fgen92;
	}

	@Test
	void theDefaultsGiveAFieldWithTheStatisticsAskedFor() throws Exception {
		Fgen92 fgen92 = generate(1234, new int[] {256, 256, 1}, new int[] {200, 200, 1});
		assertEquals(0, fgen92.status);
		assertEquals(0, fgen92.HAVG, 0.3);
		assertEquals(1, fgen92.OHVAR, 0.3);
		// HSTD must be exactly the square root of the output variance, not merely near 1.
		assertEquals(Math.sqrt(fgen92.OHVAR), fgen92.HSTD, 1e-9);
	}

	@Test
	void aSeedWhoseFirstPairIsRejectedDrawsAgain() {
		// seed 2 starts both streams with a uniform pair outside the unit circle
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			// The preemptive timeout fails the test after 20 s instead of letting it hang if the
			// rejected pair keeps being drawn again.
			Fgen92 fgen92 = generate(2, new int[] {32, 32, 1}, new int[] {20, 10, 1});
			assertEquals(0, fgen92.status);
			assertTrue(Math.abs(fgen92.GAUSG(-2)) < 10);
		});
	}

	@Test
	void aFullFieldPastTheArrayLimitsIsRefused() throws Exception {
		// A full size of 1024 gives status 1; a truncated size of 64 against a full size of 32
		// gives status 2.
		assertEquals(1, generate(1234, new int[] {1024, 32, 1}, new int[] {20, 10, 1}).status);
		assertEquals(2, generate(1234, new int[] {32, 32, 1}, new int[] {64, 10, 1}).status);
	}

	@Test
	void theFieldOfTheWindowIsTheModelsConductivity() throws Exception {
		showPainted(() -> host.show(new gfmParticleFlowApplet()));
		gfmParticleFlowFrame frame = programFrame();
		start(frame, "5", "20", "10", "0.01");
		whenDialogShows(d -> {
			check(d, "Fgen92", true);
			press(d, "OK");
			// The Properties OK opens a second dialog, found as the first showing dialog other
			// than d.
			press(waitForDialog(java.util.List.of(d)), "OK");
		});
		frame.onProperties();
		Fgen92Applet window = frame.fgen92Frame.fgen92applet;
		assertEquals(0, window.fgen92.status);
		double[] before = fieldOf(frame, window);

		// a new seed and Compute give a new field, which Head then solves
		for (Component c : components(window, TextField.class))
			if (((TextField) c).getText().equals("1234")) ((TextField) c).setText("99");
		press(window, "Compute Log K Field");
		// Compute updates the model after the press, so the test waits until the first cell's log
		// K differs from the copy kept in before.
		waitUntil(() -> frame.getFlowModel().getCData()[0] != before[0], 20);
		double[] recomputed = fieldOf(frame, window);
		// Recomputing keeps the properties step active.
		assertEquals(4, frame.activeStep);

		// a variance that is no number leaves the field as it is
		for (Component c : components(window, TextField.class))
			if (((TextField) c).getText().equals("1.0")) ((TextField) c).setText("x");
		press(window, "Compute Log K Field");
		// The press was queued with invokeLater; an empty invokeAndWait returns only after it has
		// been handled.
		java.awt.EventQueue.invokeAndWait(() -> {});
		assertArrayEquals(recomputed, fieldOf(frame, window));
		frame.onHead();
		double[] head = frame.getFlowModel().getValues();
		double bend = 0;
		for (int n = 0; n < head.length; n++) {
			// bend is the largest gap between a node's head and the straight fall from 1 at x = 0
			// to 0 at x = 100.
			bend = Math.max(bend, Math.abs(head[n] - (1 - frame.getMesh().getNode(n)[0] / 100)));
			if (n < 400) assertEquals(Math.exp(window.fgen92.HFLD[n / 20][9 - n / 2 % 10][0]),
				frame.getFlowModel().getConductivity(n), 1e-12);
		}
		assertTrue(bend > 0.01, "contours bend round the low-K cells");
	}

	static gfmParticleFlowFrame programFrame() {
		for (Frame f : Frame.getFrames())
			if (f instanceof gfmParticleFlowFrame && f.isShowing()) return (gfmParticleFlowFrame) f;
		throw new AssertionError("the applet opened no frame");
	}

	/** Checks that every cell has the window's field as cData and exp(cData) as K. */
	static double[] fieldOf(gfmParticleFlowFrame frame, Fgen92Applet window) {
		double[] cData = frame.getFlowModel().getCData(), k = frame.getFlowModel().getFgenHydrCond();
		for (int e = 0; e < 400; e++) {
			// Cell e/2 lies in column e/20 and row e/2%10 from the bottom, while HFLD counts rows
			// from the top: element 25 is cell 12, column 1, row 2, so HFLD[1][7].
			double logK = window.fgen92.HFLD[e / 20][9 - e / 2 % 10][0];
			assertEquals(logK, cData[e]);
			assertEquals(Math.exp(logK), k[e], 1e-12);
		}
		// The copy keeps these values after the model's array changes, which the recompute checks
		// rely on.
		return cData.clone();
	}
}
