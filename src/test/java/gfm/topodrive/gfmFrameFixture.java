package gfm.topodrive;

import static gfm.GuiDriver.*;

import gfm.basic.gfmView;
import gfm.pflow.gfmParticleFlowFrame;

import java.awt.event.MouseEvent;

/**
 * Steps of the program, gfmParticleFlowFrame, taken through its own handlers, with the dialogs
 * answered as a user answers them.
 */
public class gfmFrameFixture {

	/** The program's frame, seen as the gfmTopoDriveFrame whose steps it overrides. */
	public static gfmTopoDriveFrame newFrame() {
		gfmTopoDriveFrame frame = new gfmParticleFlowFrame();
		showPainted(() -> frame.setVisible(true));
		return frame;
	}

	/** Start with the grid spacing, columns, rows and gradient given. */
	public static void start(gfmTopoDriveFrame frame, String... grid) {
		// Set up before onStart, since the dialog appears during that call.
		whenDialogShows(d -> {
			fill(d, grid);
			press(d, "OK");
		});
		frame.onStart();
	}

	/** Properties with the selected row and the K of each property; a null keeps the default. */
	public static void properties(gfmTopoDriveFrame frame, String choice, int selected, String... hydrCond) {
		whenDialogShows(d -> {
			((java.awt.Checkbox) components(d, java.awt.Checkbox.class).get(selected)).setState(true);
			for (int i = 0; i < hydrCond.length; i++)
				if (hydrCond[i] != null) fill(d, field(i, hydrCond[i]));
			check(d, choice, true);
			press(d, "OK");
		});
		frame.onProperties();
	}

	/** The texts that set only the K field of property i (fields alternate K, porosity). */
	public static String[] field(int i, String value) {
		// i = 4 gives 9 texts with only texts[8] set; the nulls leave the fields before it
		// unchanged.
		String[] texts = new String[2 * i + 1];
		texts[2 * i] = value;
		return texts;
	}

	/** Flow with flow paths in the direction given, or particles at the spacing given. */
	public static void flow(gfmTopoDriveFrame frame, String option, String directionOrSpacing) {
		whenDialogShows(d -> {
			check(d, option, true);
			if (option.equals("Flow path tracking"))
				check(d, directionOrSpacing, true);
			else
				fill(d, directionOrSpacing);
			press(d, "OK");
		});
		frame.onFlow();
	}

	public static gfmView view(gfmTopoDriveFrame frame) {
		return (gfmView) components(frame, gfmView.class).get(0);
	}

	/** Clicks in the view at model point a. */
	public static void click(gfmTopoDriveFrame frame, double[] a) {
		// A zero-length drag, so a click also reaches handlers that act on a drag.
		drag(frame, a, a);
	}

	/** Presses, drags and releases the mouse in the view from model point a to b. */
	public static void drag(gfmTopoDriveFrame frame, double[] a, double[] b) {
		gfmView view = view(frame);
		java.awt.Point p = view.modelToView(a), q = view.modelToView(b);
		// dispatchEvent runs the listeners on this thread before returning, so their effects can
		// be asserted right after.
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false));
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, 0, q.x, q.y, 1, false));
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, q.x, q.y, 1, false));
	}
}
