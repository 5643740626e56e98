package gfm.pflow;

import java.applet.Applet;

/**
 * The start that a browser's applet host calls: it opens the particle transport frame, which
 * reaches the code base of this applet for the Fgen92 window.
 */
public class gfmParticleFlowApplet extends Applet {
	public void init() {
		// init only opens the frame; nothing is added to the applet's own area.
		new gfmParticleFlowFrame(this).setVisible(true);
	}
}
