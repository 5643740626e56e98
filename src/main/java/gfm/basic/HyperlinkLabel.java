/*
 * Renders a text label as a clickable link inside an applet. It keeps two color and font pairs.
 * mouseEntered applies the highlight pair and a hand cursor on the applet, and mouseExited
 * restores the normal pair and the default cursor. mouseClicked asks the applet context to show
 * the target URL in a new window. The label never adds itself as a mouse listener, so a caller
 * must register it with addMouseListener, and the mouse handlers and setRelativeURL need the
 * constructor that supplies an applet.
 */
package gfm.basic;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

//	A Label that responds to mouse actions by acting as a hypertext link
public class HyperlinkLabel extends Label implements MouseListener {
    protected Applet applet;
    protected Color textNormalColor;
    protected Color textHighlightColor;
    protected Font textNormalFont;
    protected Font textHighlightFont;
    /**
     * Link destination; while it is null, a click opens nothing and only prints a line to standard
     * output.
     */
    protected URL target;
// ****************************************************************************
	// Default constructor
	public HyperlinkLabel() {
		applet = null;
		textNormalColor = Color.blue;
		textNormalFont = new Font("Default", Font.PLAIN, 11);
		textHighlightColor = Color.red;
		textHighlightFont = new Font("Default", Font.BOLD, 11);
		// Start in the normal style so the label looks unhovered until the first mouseEntered.
		setForeground(textNormalColor);
		setFont(textNormalFont);
	}
// ****************************************************************************
	// Constructor with applet specified
	public HyperlinkLabel(Applet a) {
		applet = a;
		textNormalColor = Color.blue;
		textNormalFont = new Font("Default", Font.PLAIN, 11);
		textHighlightColor = Color.red;
		textHighlightFont = new Font("Default", Font.BOLD, 11);
		setForeground(textNormalColor);
		setFont(textNormalFont);
	}
// ****************************************************************************
	// Get the "off" color
	public Color getNormalColor() {
		return(textNormalColor);
	}
// ****************************************************************************
	// Get the "on" color
	public Color getHighlightColor() {
		return(textHighlightColor);
	}
// ****************************************************************************
	// Set the "off" color
	public void setNormalColor(Color c) {
		// Null falls back to the constructor default. The new color only shows on the next
		// mouseEntered or mouseExited, because setForeground is not called here.
		if (c != null)
			textNormalColor = c;
		else
			textNormalColor = Color.blue;
	}
// ****************************************************************************
	// Set the "on" color
	public void setHighlightColor(Color c) {
		if (c != null)
			textHighlightColor = c;
		else
			textHighlightColor = Color.red;
	}
// ****************************************************************************
	// Set the "off" font
	public void setNormalFont(Font f) {
		// Like the color setters, the new font only takes effect on the next hover change, and
		// null restores the default.
		if (f != null)
			textNormalFont = f;
		else
			textNormalFont = new Font("Default", Font.PLAIN, 11);
	}
// ****************************************************************************
	// Set the "on" font
	public void setHighlightFont(Font f) {
		if (f != null)
			textHighlightFont = f;
		else
			textHighlightFont = new Font("Default", Font.BOLD, 11);
	}
// ****************************************************************************
	// Get the "link" URL
	public URL getURL() {
		return target;
	}
// ****************************************************************************
	// Set the "link" URL
	public void setURL(URL u) {
		target = u;
	}
// ****************************************************************************
	// Set the "link" relative URL
	public void setRelativeURL(String name) {
	   try {
	      // Resolves name against the page that loaded the applet, so "help.html" points to that
	      // file in the document's directory.
	      target = new java.net.URL(applet.getDocumentBase(), name);
	   }
	   catch (MalformedURLException mal) {
		   // A malformed URL clears any previous target rather than keeping it, and the exception
		   // is only printed.
		   target = null;
		   System.out.println(mal);
	   }
	}
// ****************************************************************************
	// Set the "link" URL
	public void setURL(String url) {
	   try {
	      target = new java.net.URL(url);
	   }
	   catch (MalformedURLException mal) {
		   target = null;
		   System.out.println(mal);
	   }
	}
// ****************************************************************************
	// Respond to mouse events
	public void mousePressed(MouseEvent evt) {}
	public void mouseReleased(MouseEvent evt) {}
	public void mouseEntered(MouseEvent evt) {
		applet.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setForeground(textHighlightColor);
		setFont(textHighlightFont);
		validate();
	}
	public void mouseExited(MouseEvent evt) {
		applet.setCursor(Cursor.getDefaultCursor());
		setForeground(textNormalColor);
		setFont(textNormalFont);
		validate();
	}
	public void mouseClicked(MouseEvent evt) {
		// "_blank" asks the browser to open the document in a new window or tab.
		if (target != null)
			applet.getAppletContext().showDocument(target,"_blank");
		else
			System.out.println("Hello");
	}
}
