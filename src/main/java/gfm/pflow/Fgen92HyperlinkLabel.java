package gfm.pflow;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
* A label that acts as a hyperlink: it is highlighted while the mouse is
* over it and opens its target URL when clicked.  Text color, highlight color,
* and target URL can be specified for each label such that layouts can
* be created with minimal amounts of coding in the applet.
*/
public class Fgen92HyperlinkLabel extends Label implements MouseListener {
  protected Applet applet;
  protected Color textNormalColor;
  protected Color textHighlightColor;
  protected Font textNormalFont;
  protected Font textHighlightFont;
  protected URL target;


  /**
   * Create an empty label
   */
  public Fgen92HyperlinkLabel() {
    applet = null;
    textNormalColor = Color.blue;
    textNormalFont = new Font( "Default", Font.PLAIN, 11 );
    textHighlightColor = Color.red;
    textHighlightFont = new Font( "Default", Font.BOLD, 11 );
    this.setForeground( textNormalColor );
    this.setFont( textNormalFont );
  }


  /**
   * Create a label
   */
  public Fgen92HyperlinkLabel( Applet a ) {
    applet = a;
    textNormalColor = Color.blue;
    textNormalFont = new Font( "Default", Font.PLAIN, 11 );
    textHighlightColor = Color.red;
    textHighlightFont = new Font( "Default", Font.BOLD, 11 );
    this.setForeground( textNormalColor );
    this.setFont( textNormalFont );
  }


  /**
   * Set Color accessor methods
   */
  public Color getNormalColor() {
    return textNormalColor;
  }
  public Color getHighlightColor() {
    return textHighlightColor;
  }
  /**
   * A null argument restores the default color instead of being stored.
   */
  public void setNormalColor( Color c ) {
    if ( null != c ) {
      textNormalColor = c;
    }
    else {
      textNormalColor = Color.blue;
    }
  }
  public void setHighlightColor( Color c ) {
    if ( null != c ) {
      textHighlightColor = c;
    }
    else {
      textHighlightColor = Color.red;
    }
  }

  /**
   * Set Font accessor methods
   */
  public void setNormalFont( Font f ) {
    if ( null != f ) {
      textNormalFont = f;
    }
    else {
      textNormalFont = new Font( "Default", Font.PLAIN, 11 );
    }
  }
  public void setHighlightFont( Font f ) {
    if ( null != f ) {
      textHighlightFont = f;
    }
    else {
      textHighlightFont = new Font( "Default", Font.BOLD, 11 );
    }
  }


  /**
   * Set URL accessor methods
   */
  public URL getURL() {
    return target;
  }
  public void setURL( URL u ) {
    target = u;
  }

  public void setRelativeURL( String name ) {
    try {
      target = new URL( applet.getDocumentBase(), name );
    } catch ( MalformedURLException mal ) {
      target = null;
      System.out.println( mal );
    }
  }
  public void setURL( String url ) {
    try {
      target = new URL( url );
    } catch ( MalformedURLException mal ) {
      target = null;
      System.out.println( mal );
    }
  }


  /**
   * MouseListener methods
   */
  public void mouseEntered (MouseEvent evt) {
    applet.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
    this.setForeground( textHighlightColor );
    this.setFont( textHighlightFont );
    // validate is called because the bold highlight font can change the label's preferred size.
    validate();
  }
  public void mouseExited (MouseEvent evt) {
    applet.setCursor( Cursor.getDefaultCursor() );
    this.setForeground( textNormalColor );
    this.setFont( textNormalFont );
    validate();
  }
  public void mouseClicked( MouseEvent evt ) {
    if ( null != target ) {
      // The target document opens in a new browser window.
      applet.getAppletContext().showDocument( target, "_blank" );
    }
    else {
      System.out.println( "Hello" );
    }
   }
  public void mousePressed( MouseEvent evt ) {
  }
  public void mouseReleased( MouseEvent evt ) {
  }


}
