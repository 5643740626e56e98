package gfm.basic;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//	TestWindow class
class TestWindow extends Frame {
// ****************************************************************************
	// Constructor and initialization
	public TestWindow() {
		// Add a window listener to respond to the WINDOW_CLOSING event
		addWindowListener
		(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// dispose releases the window's native resources when the user closes it.
					dispose();
				}
			}
		);
	}
}
