package gfm.pflow;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/** Fgen92ImagePanel shows all the contents on the top of the applet/application frame.
*  It shows the logo and credits of the creators of the code.
*/	

public class Fgen92ImagePanel extends Canvas {
  protected Image image;
  protected Applet applet;
  protected Font font = new Font("Dialog", Font.BOLD, 11); 
  protected FontMetrics metrics;
  protected Color bgColor = new Color(204, 204, 204);
  protected Color textColor = new Color(0.15f, 0.15f, 0.4f);
  protected boolean error = false;
  
  protected String names, dept,univ;
  protected int imageWidth, imageHeight, line1YPos, line2YPos, line3YPos;
  
  public Fgen92ImagePanel(Applet app) {
    applet = app;
    MediaTracker tracker = new MediaTracker(applet); 
    // The size is hard-coded rather than read from the image, so the text layout does not wait on
    // the image dimensions.
    image = applet.getImage(applet.getCodeBase(), "UILogo.gif");
        
    // the logo image is assumed to be 49x64
    imageWidth=49;
    imageHeight=64;
    if (image == null) {
      error = true; 
    } else {
      tracker.addImage(image, 0);
        // Blocks until the image is loaded, so paint can draw it in full. A load error or an
        // interrupt marks the panel as failed.
        try { tracker.waitForID(0); error = tracker.isErrorID(0); }
        catch (InterruptedException ie) { 
   	  error = true; 
        }
    }

    names = "Developed by Alex Sample, B. Example, C. Placeholder and D. Demo";
    dept = "Department of Civil & Environmental Engineering";
    univ = "(c) 2002, Example University";
  }
  
  // Color and text methods
  public void setBgColor(Color color) { 
    if (color != null) {
      bgColor = color;
    } else {
      // A null color falls back to the default gray instead of being stored.
      bgColor = new Color(204, 204, 204);
    }
  }
  public Color getBgColor() { return bgColor; }
  public void setTextColor(Color color) { 
    if (color != null) {
      textColor = color;
    } else {
      textColor = Color.black;
    }
  }
  public Color getTextColor() { return textColor; }
  public void paint(Graphics g) {
    int width = getSize().width;
    int height = getSize().height;
    int maxStringLength = 0;
    g.setFont(font);
    metrics = g.getFontMetrics();
    
    // get fontheight
    int fontHeight = metrics.getHeight() - metrics.getLeading();
    // The three lines are spread over the 64-pixel logo height. This becomes negative if the font
    // height exceeds about 21 pixels, and the lines then overlap.
    int emptyLineHeight = (imageHeight - fontHeight*3)/2;
      
    // calculate longest string
    maxStringLength = Math.max(metrics.stringWidth(names), metrics.stringWidth(dept));
    // maxStringLength is computed but not used in the drawing below.
    maxStringLength = Math.max(maxStringLength, metrics.stringWidth(univ));
    
    g.setColor(bgColor);
    g.fillRect(0, 0, width, height);
    if (!error) {
      g.setColor(textColor);
      g.drawString(names, imageWidth + 10, fontHeight + 2);
      g.drawString(dept, imageWidth + 10, fontHeight*2 + emptyLineHeight + 2);
      g.drawString(univ, imageWidth + 10, fontHeight*3 + emptyLineHeight*2 + 2);
      g.drawImage(image, 5, 5, applet);
    } else {
      g.setColor(Color.black);
      g.fillRect(0,0,30,30);
      g.drawString("Example Logo not found at "+applet.getCodeBase()+"UILogo.gif",0,10);
    }
  }
}
