/*
 * Shows plot data as a read-only two-column text table of time and value in its own window. The
 * constructor sets the monospaced font, grey background and number format, builds the text area
 * with a close handler, and packs the frame. initComponentsWithData then resizes and titles the
 * window, styles the text area, writes a header and appends one row per data element. Each element
 * must be a double array with the time at index 0 and the value at index 1. The method appends
 * without clearing, so calling it twice stacks a second table below the first.
 */
package gfm.pflow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

public class gfmPlotDataFrame extends Frame 
{
  protected Font font;
  protected Color bgColor;

  protected NumberFormat nf;
  /**
   * Sixteen spaces used to pad each time string to a fixed width so the values line up; a
   * formatted time longer than 16 characters makes the substring end negative and throws.
   */
  protected String space = "                ";
  private TextArea dataTextArea;

/**
 * Constructor.
 *
 */

  public gfmPlotDataFrame()
  {
    font = new Font("Monospaced", Font.PLAIN, 12);
    bgColor = new Color(204, 204, 204);
    nf = NumberFormat.getInstance();
    // Caps output at six decimals, so 1.0/3 appears as 0.333333.
    nf.setMaximumFractionDigits(6);

    initComponents(); 

    pack();
  }

/**
 * Initializes Components.
 *
 */

  private void initComponents()
  {
    dataTextArea = new TextArea();

    // Closing the window only disposes this frame.
    addWindowListener(new WindowAdapter()
                   {
                     public void windowClosing(WindowEvent evt) 
                     {
                       exitForm(evt);
                     }
                   });

    dataTextArea.setBackground(Color.white);
    dataTextArea.setFont(new Font("Dialog", Font.PLAIN, 11));
    dataTextArea.setForeground(Color.black);
    add(dataTextArea);
  }

/**
 * Closes the window.
 *
 */

  private void exitForm(WindowEvent evt)
  {
    dispose();
  }

/**
 * Initializes Components with Data.
 *
 */
  public void initComponentsWithData(Vector data, String title)
  {
    // Replaces the size chosen by pack() in the constructor.
    setSize(500,700);
    setTitle(title + " "+"Plot Data");
    dataTextArea.setBackground(bgColor);
    dataTextArea.setEditable(false);
    dataTextArea.setFont(font);

    // The first three words of the title, or all of a shorter one, head the value column.
    StringTokenizer st = new StringTokenizer(title);
    String s = "";
    for (int n = 0; n < 3 && st.hasMoreTokens(); n++)
      s += (n > 0 ? " " : "") + st.nextToken();

    // "  time" plus padding is 18 characters, matching the two leading spaces and the 16-character
    // time column of each row below.
    dataTextArea.append("  time            "+s+"\n==========================================\n");


    double p[];
    int spacelength = space.length();
    for(int i=0;i<data.size();i++)
     {
        p = (double [])data.elementAt(i);
        String timestring = nf.format(p[0]);
	// For a time string "12.5" (4 characters) the padding is 12 spaces, so every value starts at
	// column 18.
	dataTextArea.append("  " + timestring +
			    space.substring(0, spacelength-timestring.length())+
			    nf.format(p[1]) + "\n");
     }

  }
    
}
