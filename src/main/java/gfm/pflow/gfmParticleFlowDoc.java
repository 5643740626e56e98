package gfm.pflow;

import gfm.topodrive.gfmTopoDriveDoc;

/**
 * Settings of gfmParticleFlowFrame: the grid of the Start dialog, particles and their dispersion,
 * and the plots. A grid spacing of 0 leaves the Start dialog blank on first use.
 */
public class gfmParticleFlowDoc extends gfmTopoDriveDoc {
	public double gridSpacing = 0;
	public double averageHydraulicGradient = 0;
	public boolean keepPreviousParticles = false;
	/**
	 * A dispersivity of 0 gives no random step in that direction.
	 */
	public double longitudinalDispersivity = 0;
	public double transverseDispersivity = 0;
	public boolean showCenterOfMass = false;
	/**
	 * How many standard deviations around the center of mass are drawn.
	 */
	public int standardDeviations = 1;
	public boolean plotSpatialVariance = false;
	public boolean plotSpatialMean = false;
	public boolean none = true;
}
