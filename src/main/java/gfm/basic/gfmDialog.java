package gfm.basic;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//	A modal gfmDialog class with OK and Cancel buttons
public abstract class gfmDialog extends Dialog {
	protected Frame frame;		//	reference to this dialog's frame
	/**
	 * Stays false unless onOK accepts the data, so closing through the window frame reports a
	 * cancel.
	 */
	protected boolean clickedOK;	//	flag determining if the OK button
											//	was clicked by the user
	protected Object customObject;
	protected Object[] customArray;
	protected Panel dialogPanel, buttonPanel;
	protected Button okButton, cancelButton;

	/**
	 * Codes 101 to 104 compare one value with zero and are used with the single-value dataCheck.
	 */
	static protected final int IS_POSITIVE					= 101;
	static protected final int IS_NON_POSITIVE			= 102;
	static protected final int IS_NEGATIVE					= 103;
	static protected final int IS_NON_NEGATIVE			= 104;
	/**
	 * Codes 105 to 108 compare two values and are used with the two-value dataCheck.
	 */
	static protected final int IS_GREATER_THAN			= 105;
	static protected final int IS_GREATER_THAN_OR_EQUAL_TO = 106;
	static protected final int IS_LESS_THAN				= 107;
	static protected final int IS_LESS_THAN_OR_EQUAL_TO = 108;
	/**
	 * Codes 109 and 110 check a value against two bounds and are used with the three-value
	 * dataCheck.
	 */
	static protected final int IS_BETWEEN_INCLUSIVE	= 109;
	static protected final int IS_BETWEEN_EXCLUSIVE	= 110;
// ****************************************************************************
	// Constructor and intialization
	public gfmDialog(Frame frame, String title) {
		// The true flag makes the dialog modal, so setVisible in doModal blocks until the dialog
		// is hidden.
		super(frame, title, true);
		this.frame = frame;

		// construct runs inside the superclass constructor chain, so subclass fields are still at
		// their defaults when makeContents runs.
		construct();
	}
// ****************************************************************************
	// Constructor and intialization
	public gfmDialog(Frame frame, String title, Object customObject) {
		super(frame, title, true);
		this.frame = frame;
		// Stored before construct so that makeContents can read it.
		this.customObject = customObject;

		construct();
	}
// ****************************************************************************
	// Constructor and intialization
	public gfmDialog(Frame frame, String title, Object[] customArray) {
		super(frame, title, true);
		this.frame = frame;
		// Stored before construct so that makeContents can read it.
		this.customArray = customArray;

		construct();
	}
// ****************************************************************************
	// Construct this window
	protected void construct() {
		// Create the panel which will house the dialog box
		dialogPanel = new Panel( new BorderLayout(20,20) ) {
			public Insets getInsets() {
				// The 20-pixel insets put a margin round the whole dialog content.
				return(new Insets(20,20,20,20));
			}
		};
		add(dialogPanel, BorderLayout.NORTH);

		// Create a button panel
		Panel panel = new Panel( new FlowLayout() );
		dialogPanel.add(panel, BorderLayout.SOUTH);

		// Create a panel which will house the OK and CANCEL buttons
		buttonPanel = new Panel( new GridLayout(1,0,20,20) );
		buttonPanel.add( okButton = new Button("OK") );
		buttonPanel.add( cancelButton = new Button("Cancel") );
		panel.add(buttonPanel);

		// Add event listeners
		okButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onOK();
				}
			}
		);
		okButton.addKeyListener
		(
			new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					// Pressing Enter while a button has focus acts like clicking it.
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						onOK();
				}
			}
		);
		cancelButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onCancel();
				}
			}
		);
		cancelButton.addKeyListener
		(
			new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						onCancel();
				}
			}
		);

		// Initialization of any added contents
		makeContents();

		// Add a window listener to respond to the WINDOW_CLOSING event
		addWindowListener
		(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// Closing through the frame disposes without setting clickedOK, so doModal
					// returns false.
					dispose();
				}
			}
		);
	}
// ****************************************************************************
	// Add the contents of this dialog -- must be overridden by subclasses
	protected abstract void makeContents();
// ****************************************************************************
	// Run this dialog modely
	public boolean doModal() {
		// Center this window
		validate();
		// pack must run before getSize so that centering uses the laid-out size.
		pack();
		Dimension screenSize = getToolkit().getScreenSize();
		Dimension dlgSize = getSize();
		// Example: a 1024-pixel screen with a 300-pixel dialog gives left = 362.
		int left = (screenSize.width - dlgSize.width)/2;
		int top = (screenSize.height - dlgSize.height)/2;
		// A dialog larger than the screen is pinned to the top-left corner rather than placed
		// off-screen.
		if (left < 0)
			left = 0;
		if (top < 0)
			top = 0;
		setLocation(left,top);

		// Run window
		setVisible(true);
		// Reached only after the modal dialog is hidden by onOK, onCancel or window closing.
		return(clickedOK);
	}
// ****************************************************************************
	// Retrieve data -- must be overriden by subclasses
	protected abstract boolean retrieveData();
// ****************************************************************************
	// Data check method for a single number -- to be overridden by subclasses
	protected boolean dataCheck
	(
		double value, String name,
		int comparison, TextField c
	)
	{
		// A code outside 101 to 104 returns false without showing a message.
		switch (comparison) {
			case IS_POSITIVE:
				if (value > 0.0)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	name + " is positive",
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						// Focus and selection let the user retype the rejected entry directly.
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			case IS_NON_POSITIVE:
				if (value <= 0.0)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	name +
						" is less than or equal to 0",
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			case IS_NEGATIVE:
				if (value < 0.0)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	name + " is negative",
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			case IS_NON_NEGATIVE:
				if (value >= 0.0)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	name +
						" is greater than or equal to 0",
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			default:
				return(false);
		}
	}
// ****************************************************************************
	// Data check method for two numbers -- to be overridden by subclasses
	protected boolean dataCheck
	(
		double value1, String value1Name,
		int comparison,
		double value2, String value2Name,
		TextField c
	)
	{
		// A code outside 105 to 108 returns false without showing a message.
		switch (comparison) {
			case IS_GREATER_THAN:
				if (value1 > value2)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	value1Name +
						" is greater than " + value2Name,
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			case IS_GREATER_THAN_OR_EQUAL_TO:
				if (value1 >= value2)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	value1Name +
						" is greater than or equal to " + value2Name,
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			case IS_LESS_THAN:
				if (value1 < value2)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	value1Name +
						" is less than " + value2Name,
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			case IS_LESS_THAN_OR_EQUAL_TO:
				if (value1 <= value2)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	value1Name +
						" is less than or equal to " + value2Name,
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			default:
				return(false);
		}
	}
// ****************************************************************************
	// Data check method for a number between two bounds -- to be overridden
	// by subclasses
	protected boolean dataCheck
	(
		double value, String valueName,
		int comparison,
		double bound1, String bound1Name,
		double bound2, String bound2Name,
		TextField c
	)
	{
		// Order the bounds so that min is less than or equal to max
		double max = bound1;
		double min = bound2;
		// Bounds may be given in either order; example: 5 and 2 give min 2 and max 5.
		if (bound2 > bound1) {
			max = bound2;
			min = bound1;
		}

		// A code other than 109 or 110 returns false without showing a message.
		switch (comparison) {
			case IS_BETWEEN_INCLUSIVE:
				if (value <= max && value >= min)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	valueName +
						" is between than " + bound1Name +
						" and " + bound2Name,
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			case IS_BETWEEN_EXCLUSIVE:
				// With equal bounds, no value passes the exclusive test.
				if (value < max && value > min)
					return(true);
				else {
					gfmMessageBox.showMessageDialog(frame,
						"Please ensure that " +	valueName +
						" is between than " + bound1Name +
						" and " + bound2Name,
						"Input Error"
					);

					// Set focus to the component with the erroneous data
					if (c != null) {
						c.requestFocus();
						c.selectAll();
					}
					return(false);
				}
			default:
				return(false);
		}
	}
// ****************************************************************************
	// OK pushbutton callback
	protected void onOK() {
		// The dialog stays open while retrieveData rejects the input.
		if (retrieveData()) {
			clickedOK = true;
			setVisible(false);
			dispose();
		}
	}
// ****************************************************************************
	// Cancel pushbutton callback
	protected void onCancel() {
		// Cancel always reports false, whatever data was entered.
		clickedOK = false;
		setVisible(false);
		dispose();
	}
}
