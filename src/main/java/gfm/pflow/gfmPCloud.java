package gfm.pflow;

import gfm.basic.gfmMath;
import gfm.basic.gfmPoint;
import gfm.basic.gfmView;
import gfm.topodrive.gfmParticleCloud;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Particle cloud with dispersion: each time step moves a particle with its element velocity plus
 * a random step of normalDeviate() * sqrt(2 alpha |v| dt), along the velocity for the longitudinal
 * dispersivity and across it for the transverse one. It draws the center of mass of the active
 * particles and plots their spatial variance and mean against time.
 */
public class gfmPCloud extends gfmParticleCloud {
	gfmParticleFlowFrame pfFrame;
	protected double timeStepInSeconds;
	/**
	 * Cleared and refilled from the active particles before each use.
	 */
	protected gfmMoment12 moment = new gfmMoment12();
	/** x variance, y variance, x mean and y mean against time; null until first shown */
	protected gfmPlot[] plots = new gfmPlot[4];

	protected static final String[] PLOT_TITLE = {"Spatial variance in x", "Spatial variance in y",
		"Spatial mean of x", "Spatial mean of y"};
	protected static final String[] PLOT_Y_LABEL = {"Variance (m^2)", "Variance (m^2)",
		"Mean x (m)", "Mean y (m)"};
	protected static final String[] PLOT_Y_SHORT_LABEL = {"var", "var", "x", "y"};

	public gfmPCloud(gfmParticleFlowFrame frame) {
		super(frame);
		pfFrame = frame;
	}

	/**
	 * After the particles have moved, the plots get a point for the time reached.
	 */
	public void animate(double travelTime, Graphics g, gfmView view, Color color) {
		super.animate(travelTime, g, view, color);
		addPlotPoints(travelTime);
	}

	/**
	 * Adds the moments of the active particles to the shown plots, at the time in the chosen unit.
	 */
	protected void addPlotPoints(double travelTimeInSec) {
		computeMoments();
		double[] mean = moment.getMean(), sd = moment.getStandardDeviation();
		// A null mean is taken as nothing to plot.
		if (mean == null) return;
		// Variance is the square of the standard deviation: an sd of 2 m gives 4 m^2.
		double[] value = {sd[0]*sd[0], sd[1]*sd[1], mean[0], mean[1]};
		for (int i = 0; i < plots.length; i++)
			if (plots[i] != null && plots[i].isVisible())
				plots[i].addPointAndDraw(travelTimeInSec / pfFrame.conversionToSec, value[i]);
	}

	protected void computeMoments() {
		moment.clear();
		for (int i = 0; i < getCount(); i++)
			if (getElementId(i) != -1)
				moment.addPoint(getPoint(i));
		moment.compute();
	}

	public void disposePlots() {
		for (int i = 0; i < plots.length; i++) {
			if (plots[i] != null) plots[i].dispose();
			// Set to null so the next resetAnimation makes new plot windows.
			plots[i] = null;
		}
	}

	/**
	 * Draws the particles and, when chosen, the center of mass +/- n standard deviations.
	 */
	public void draw(Graphics g, gfmView view, Color color) {
		super.draw(g, view, color);
		if (pfFrame.pfDoc.showCenterOfMass) {
			// Moments are computed again here, since draw can follow a move or a reset without a
			// plot update.
			computeMoments();
			moment.setNumberOfStandardDeviations(pfFrame.pfDoc.standardDeviations);
			moment.draw(g, view);
		}
	}

	public void hideVariancePlots() {
		for (int i = 0; i < plots.length; i++)
			if (plots[i] != null) plots[i].setVisible(false);
	}

	protected void moveParticle(int i, double dt) {
		int e = getElementId(i);
		// With zero speed the particle gets no random step, only the plain velocity move.
		double v = velocityMagnitude[e], dl = 0, dtr = 0;
		double[] d = velocityDirection[e];
		if (v > 0) {
			dl = gfmMath.normalDeviate()
				* Math.sqrt(2 * pfFrame.pfDoc.longitudinalDispersivity * v * timeStepInSeconds);
			dtr = gfmMath.normalDeviate()
				* Math.sqrt(2 * pfFrame.pfDoc.transverseDispersivity * v * timeStepInSeconds);
		}
		gfmPoint p = getPoint(i);
		// dl goes along the unit direction d, dtr along d turned a quarter turn, (-d[1], d[0]).
		moveParticleTo(i, p.x + velocity[e][0]*timeStepInSeconds + dl*d[0] - dtr*d[1],
			p.y + velocity[e][1]*timeStepInSeconds + dl*d[1] + dtr*d[0]);
	}

	/**
	 * Starts the run again: the chosen plots are cleared, scaled to the estimated traverse time and
	 * shown with their point at time 0; the others are hidden.
	 */
	public void resetAnimation() {
		super.resetAnimation();
		gfmParticleFlowDoc doc = pfFrame.pfDoc;
		computeMoments();
		double[] sd = moment.getStandardDeviation();
		// length is the grid's extent in x; minimum keeps a variance axis from having zero height.
		double length = doc.numColumn * doc.gridSpacing, minimum = doc.gridSpacing * doc.gridSpacing;
		double[] yMax = {minimum, minimum, length, doc.numRow * doc.gridSpacing};
		if (sd != null) {
			// Variance grows by about 2 alpha L over a travel distance L: with alpha 1 m and L 100
			// m the axis reaches sd^2 + 200 m^2.
			yMax[0] = Math.max(sd[0]*sd[0] + 2*doc.longitudinalDispersivity*length, minimum);
			yMax[1] = Math.max(sd[1]*sd[1] + 2*doc.transverseDispersivity*length, minimum);
		}
		String timeLabel = "Time (" + doc.timeUnit + ")";
		for (int i = 0; i < plots.length; i++) {
			// Plots 0 and 1 follow plotSpatialVariance, plots 2 and 3 follow plotSpatialMean.
			if (!(i < 2 ? doc.plotSpatialVariance : doc.plotSpatialMean)) {
				if (plots[i] != null) plots[i].setVisible(false);
				continue;
			}
			if (plots[i] == null) {
				plots[i] = new gfmPlot(PLOT_TITLE[i], timeLabel, "t", PLOT_Y_LABEL[i], PLOT_Y_SHORT_LABEL[i]);
				// Each new window is offset by 40 pixels from the one before, so they don't cover
				// each other fully.
				plots[i].setBounds(40 * i, 40 * i, 420, 320);
			}
			// Set every time, since the time unit may have changed.
			plots[i].setXLabel(timeLabel, "t");
			plots[i].clear();
			plots[i].autoScaleAxes(pfFrame.getEstimatedTraverseTimeInSec() / pfFrame.conversionToSec, yMax[i]);
			plots[i].setVisible(true);
		}
		// The point at time 0 goes in only after the plots are shown, because addPlotPoints skips
		// hidden plots.
		addPlotPoints(0);
	}

	/**
	 * Puts the kept particles back at their starting points, without touching the plots.
	 */
	public void restartParticles() {
		// Calls the parent's reset directly, so the plots keep their points.
		super.resetAnimation();
	}

	public void setPlotControlButtonsEnabled(boolean b) {
		for (int i = 0; i < plots.length; i++)
			if (plots[i] != null) plots[i].setButtonsEnabled(b);
	}

	public void setTimeStepInSeconds(double seconds) {
		// The step that moveParticle uses for every particle move.
		timeStepInSeconds = seconds;
	}
}
