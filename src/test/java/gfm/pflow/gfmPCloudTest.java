package gfm.pflow;

import static gfm.GuiDriver.*;
import static gfm.topodrive.gfmFrameFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import gfm.basic.gfmPoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Particles with dispersion, their moments and plots, on a uniform 1e-6 m/s flux field. */
class gfmPCloudTest {
	/**
	 * Velocity is flux over porosity, 1e-6/0.3, about 3.33e-6 m/s; DT = 0.5/V is 150000 s, a step
	 * of 0.5 m.
	 */
	static final double V = 1e-6 / 0.3, DT = 0.5 / V;   // a step of 0.5 m
	gfmParticleFlowFrame frame = (gfmParticleFlowFrame) newFrame();
	Graphics g = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics();

	@AfterEach
	void close() {
		// Quit has disposed of them: a second dispose, once no window is left, can wait for ever
		// on an event thread that AWT is shutting down
		if (!frame.isDisplayable()) return;
		frame.pfCloud.disposePlots();
		frame.dispose();
	}

	/** A patch of particles on a uniform field, and the Animation dialog with these answers. */
	void particles(double[] from, double[] to, String... animation) {
		start(frame, "5", "20", "10", "0.01");
		frame.onHead();
		flow(frame, "Particle movement", "0.5");
		drag(frame, from, to);
		whenDialogShows(d -> {
			fill(d, animation);
			check(d, "Plot spatial variance versus time", true);
			press(d, "OK");
		});
		frame.onAnimation();
	}

	/** Moves the cloud n time steps of DT seconds, as the animation does frame by frame. */
	void steps(int n) {
		for (int i = 1; i <= n; i++)
			frame.pfCloud.animate(i * DT, g, view(frame), Color.black);
	}

	@Test
	void withoutDispersionTheCloudKeepsItsShape() {
		// DT a frame at 10 frames per second
		particles(new double[] {10, 20}, new double[] {12, 22}, String.valueOf(10 * DT / 86400), "0", "0");
		assertEquals(DT, frame.pfCloud.timeStepInSeconds, 1e-6);
		double[] mean = mean(), variance = variance();
		steps(20);
		// 20 steps of 0.5 m move the mean 10 m along x and leave y alone.
		assertArrayEquals(new double[] {mean[0] + 10, mean[1]}, mean(), 1e-9);
		assertArrayEquals(variance, variance(), 1e-9);
		Vector data = frame.pfCloud.plots[0].getData();
		// 21 points: the start and one per step.
		assertEquals(21, data.size());
		for (Object v : data)
			assertEquals(((double[]) data.firstElement())[1], ((double[]) v)[1], 1e-9);
	}

	@Test
	void dispersionSpreadsMoreAlongTheFlowThanAcrossIt() {
		particles(new double[] {10, 15}, new double[] {20, 35}, String.valueOf(10 * DT / 86400), "1", "0.1");
		// The drag spans 10 m by 20 m at 0.5 m spacing: 21 times 41 particles.
		assertEquals(861, frame.pfCloud.getCount());
		double[] before = variance();
		steps(40);   // 20 m of travel
		double[] after = variance();
		// Variance grows by 2 alpha times distance: 2*1*20 = 40 m^2 along the flow; the tolerance
		// is 8.
		assertEquals(2 * 1 * 20, after[0] - before[0], 8);
		// the change in the y variance of 861 particles varies by 0.85 m^2 from run to run: 4 of that
		assertEquals(2 * 0.1 * 20, after[1] - before[1], 3.4);
		// the plotted x variance grows at 2 alpha_L v, per day
		Vector data = frame.pfCloud.plots[0].getData();
		double[] first = (double[]) data.firstElement(), last = (double[]) data.lastElement();
		// 2 * 1 * V * 86400 is about 0.576 m^2 a day.
		assertEquals(2 * 1 * V * 86400, (last[1] - first[1]) / (last[0] - first[0]), 0.12);
	}

	@Test
	void axesSetByHandCarryTheirTicksAndTitles() throws Exception {
		particles(new double[] {10, 20}, new double[] {12, 22}, "10", "0", "0");
		steps(5);
		gfmPlotView view = frame.pfCloud.plots[0].plotView;   // x variance, 0.5 m^2 all along
		whenDialogShows(d -> {
			check(d, "Use automatic scaling", false);
			fill(d, "0", "100", "20", "0.4", "0.6", "0.1");
			press(d, "OK");
		});
		press(frame.pfCloud.plots[0], "Axes");
		// The dialog is answered on another thread, so the new axes arrive later.
		waitUntil(() -> view.yMin == 0.4, 20);
		BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics plot = image.getGraphics();
		plot.setColor(Color.white);
		plot.fillRect(0, 0, image.getWidth(), image.getHeight());
		plot.setColor(Color.black);
		// Paints on the event thread, where the plot view is drawn.
		java.awt.EventQueue.invokeAndWait(() -> view.paint(plot));
		// the time ticks and the time title stand below the drawn axis, not below a zero line
		int axis = view.dataToView(0, 0.4).y, marks = 0;
		for (int y = axis + 8; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) marks++;
		assertTrue(marks > 50, "marks below the axis: " + marks);
	}

	double[] mean() {
		frame.pfCloud.computeMoments();
		// The copy keeps the value even if a later computeMoments reuses the array.
		return frame.pfCloud.moment.getMean().clone();
	}

	double[] variance() {
		frame.pfCloud.computeMoments();
		double[] sd = frame.pfCloud.moment.getStandardDeviation();
		return new double[] {sd[0] * sd[0], sd[1] * sd[1]};
	}

	@Test
	void momentsOfAKnownSet() {
		gfmMoment12 moment = new gfmMoment12();
		moment.addPoint(1, 2);
		moment.addPoint(3, 6);
		moment.addPoint(new gfmPoint(2, 4));
		moment.compute();
		assertArrayEquals(new double[] {2, 4}, moment.getMean(), 1e-12);
		// x is 1, 3, 2 and y is 2, 6, 4: means 2 and 4, and variances divided by n, (1+1+0)/3 =
		// 2/3 and (4+4+0)/3 = 8/3.
		assertArrayEquals(new double[] {Math.sqrt(2. / 3), Math.sqrt(8. / 3)}, moment.getStandardDeviation(), 1e-12);
	}

	@Test
	void keptParticlesRestartWhereTheyBeganAndNewOnesJoinThem() {
		particles(new double[] {10, 20}, new double[] {11, 21}, "10", "0", "0");
		steps(5);
		whenDialogShows(d -> {
			check(d, "Particle movement", true);
			check(d, "Keep previous particles", true);
			press(d, "OK");
		});
		frame.onFlow();
		// A 1 m square at 0.5 m spacing gives 3 by 3 particles, back at their start with mean x
		// 10.5.
		assertEquals(9, frame.pfCloud.getCount());
		assertEquals(9, frame.pfCloud.getActiveCount());
		assertEquals(10.5, mean()[0], 1e-12);
		drag(frame, new double[] {30, 20}, new double[] {30, 20});
		// A drag that does not move adds one particle.
		assertEquals(10, frame.pfCloud.getCount());

		whenDialogShows(d -> {
			check(d, "Keep previous particles", false);
			press(d, "OK");
		});
		frame.onFlow();
		// Without Keep the cloud is cleared.
		assertEquals(0, frame.pfCloud.getCount());
	}

	@Test
	void plotsAreOffWhileARunGoesAndHideWhenTheStepIsLeft() {
		particles(new double[] {60, 20}, new double[] {62, 22}, "200", "0", "0");
		gfmPlot plot = frame.pfCloud.plots[0];
		assertTrue(plot.isVisible());
		press(frame, "Run");
		// Run is queued and animates on its own thread, so the test waits for it to turn busy.
		waitUntil(() -> frame.isBusy(), 10);
		assertFalse(plot.axesButton.isEnabled());
		waitUntil(() -> !frame.isBusy(), 30);
		waitUntil(() -> plot.dataButton.isEnabled(), 10);
		assertTrue(plot.getData().size() > 5);
		frame.onHead();
		// Leaving the step hides the plot; Quit then disposes it.
		assertFalse(plot.isVisible());
		whenDialogShows(d -> press(d, "Yes"));
		press(frame, "Quit");
		waitUntil(() -> !frame.isDisplayable(), 10);
		assertFalse(plot.isDisplayable());
	}

	@Test
	void aBadDispersivityIsAnInputError() {
		String[] messages = new String[2];
		start(frame, "5", "20", "10", "0.01");
		frame.onHead();
		flow(frame, "Particle movement", "0.5");
		drag(frame, new double[] {10, 20}, new double[] {10, 20});
		whenDialogShows(d -> {
			// Null leaves the first field as it is; the second and third are the longitudinal and
			// transverse dispersivities.
			String[][] bad = {{null, "-1", "0"}, {null, "0", "x"}};
			for (int i = 0; i < 2; i++)
				messages[i] = inputError(d, bad[i]);
			press(d, "Cancel");
		});
		frame.onAnimation();
		assertEquals("Please ensure that Longitudinal dispersion is greater than or equal to 0\n", messages[0]);
		assertEquals("Please check your input.\n", messages[1]);
		// Cancel leaves the frame in step 7.
		assertEquals(7, frame.activeStep);
	}
}
