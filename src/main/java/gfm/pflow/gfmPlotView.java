/*
 * Draws the parent gfmPlot's data as a connected line graph with axes, tick labels and axis
 * labels, and reports mouse positions in the parent's status line. Each data element is a double
 * array holding x at index 0 and y at index 1. paint recomputes the pixels-per-unit scale from the
 * canvas size; dataToView, viewToData and the incremental drawing in addToPlot all reuse the scale
 * from the last paint, which is 1.0 until the first paint. addToPlot either draws the newest
 * segment or, with auto scaling on, grows an axis and repaints. Dragging draws an XOR rubber-band
 * line and shows its slope in data units. showAxesDialog lets the user fix the axis ranges or
 * return to auto scaling.
 */
package gfm.pflow;

import gfm.basic.gfmPoint;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class gfmPlotView extends Canvas implements MouseListener,MouseMotionListener
{
  protected gfmPlot parent;
  protected double pixelsPerUnitX;
  protected double pixelsPerUnitY;
  protected double xMax;
  protected double xMin;
  protected double yMax;
  protected double yMin;
  protected double xTick;
  protected double yTick;
  protected int leftMargin;
  protected int rightMargin;
  protected int topMargin;
  protected int bottomMargin;
  protected Color lineColor;
  protected String xLabel;
  protected String xShortLabel;
  protected String yLabel;
  protected String yShortLabel;
  protected FontMetrics fontMetrics;
  protected int charHeight;
  protected boolean autoScale;
  /**
   * Divides a natural log by this to get a base-10 log.
   */
  protected static final double LN10 = Math.log(10.0);
  
/* temp variables for the slope line drawn while dragging */

  protected int xOld;
  protected int yOld;
  protected int xStart;
  protected int yStart;

  /**
   * Holds the graphics used for the slope line from mouse press to release, and is null at all
   * other times; the drag and release handlers check for null.
   */
  protected Graphics gr;
/**
 * Constructor.
 *
 */

  public gfmPlotView(gfmPlot parent, String title, 
                     String xLabel, String xShortLabel,
		     String yLabel, String yShortLabel)
  {
    super();
    this.parent = parent;
    this.xLabel = xLabel;
    this.xShortLabel = xShortLabel;
    this.yLabel = yLabel;
    this.yShortLabel = yShortLabel;

    setBackground(Color.white);
    setFont(new Font("Helvetica", Font.PLAIN, 12));
    fontMetrics = getFontMetrics(getFont());
    charHeight = fontMetrics.getAscent();
    // Room for the wider of a sample 8-character tick label and the y label, plus 20 pixels.
    leftMargin = Math.max(fontMetrics.stringWidth("999999.9"),
                          fontMetrics.stringWidth(yLabel)) + 20;
    // Half a sample tick label, so the label centred on the last x tick fits inside the canvas.
    rightMargin = fontMetrics.stringWidth("999999.9")/2 + 10;
    topMargin = charHeight + 15;
    // Holds one row of x tick labels and one row for the x-axis label below them.
    bottomMargin = charHeight*2 + 25;
    lineColor = Color.black;
    pixelsPerUnitX = 1.0;
    pixelsPerUnitY = 1.0;
    xMin = 0.0;
    xMax = 1.0;
    yMin = 0.0;
    yMax = 1.0;
    xTick = 0.2;
    yTick = 0.2;
    autoScale = true;

    addMouseListener(this);
    addMouseMotionListener(this);
  }

/**
 * Adds to plot.
 *
 */

  public void addToPlot()
  {
    Vector data = parent.getData();
    int dataSize = data.size();
    // A segment needs a previous point, so zero or one point draws nothing.
    if(dataSize<=1) return;
    double [] v = (double[]) data.lastElement();
    // Only one axis can grow per call, and x is checked first. When the newest x reaches xMax, the
    // range doubles and is rounded: xMax 5 becomes 10 with ticks of 2. The whole plot is then
    // repainted instead of drawing the segment.
    if(v[0] >= xMax && autoScale)
    {
      xMax = roundUpToOneSignificantPlace(xMax*2.0);
      xTick = autoTick(xMax);
      repaint();
    }
    else if(v[1] >= yMax && autoScale)
    {
      yMax = roundUpToOneSignificantPlace(yMax*2.0);
      yTick = autoTick(yMax);
      repaint();
    }
    else
    {
      // Inside the current range, only the segment from the previous point to the newest is drawn,
      // which avoids a full repaint.
      Point p1 = dataToView((double[]) data.elementAt(dataSize-2));
      Point p2 = dataToView(v);
      Graphics g = getGraphics();
      g.setColor(lineColor);
      g.drawLine(p1.x,p1.y,p2.x,p2.y);
      g.dispose();
    }
  }

/**
 * Auto scales axes.
 *
 */

  public void autoScaleAxes(double dataXMax, double dataYMax)
  {
    // With auto scaling off, the user's fixed ranges are left untouched.
    if(!autoScale) return;
    xMin = 0.0;
    yMin = 0.0;
    xMax = roundUpToOneSignificantPlace(dataXMax);
    yMax = roundUpToOneSignificantPlace(dataYMax);
    xTick = autoTick(xMax);
    yTick = autoTick(yMax);
  }

  protected double autoTick(double v)
  {
    // Expects a positive v. p is the decimal exponent and d is the leading digit rounded up. An
    // exact power of ten gives 5 intervals (100 gives 20). A d above 5 gives steps of 2e (800
    // gives 200, which is 4 intervals). Any other d gives steps of e (300 gives 100, which is 3
    // intervals).
    double p = Math.floor(Math.log(v)/LN10);
    double e = Math.pow(10.0,p);
    double d = Math.ceil(v/e);

    if(d == 1.0) return 2.0*Math.pow(10.0,p-1.0);
    else if(d>5.0) return 2.0*e;
    else return e;
  }

  protected Point dataToView(double [] d)
  {
    return dataToView(d[0],d[1]);
  }

  protected Point dataToView(double x, double y)
  {
    Point p = new Point();
    // Screen y grows downward, so y is measured down from yMax: yMax lands on topMargin and yMin
    // lands on the bottom of the plot area.
    p.x = (int) Math.round((x-xMin)*pixelsPerUnitX+leftMargin);
    p.y = (int) Math.round((yMax-y)*pixelsPerUnitY+topMargin);
    return p;
  }

  protected String format(double v)
  {
    // Magnitudes from 100 up to 10,000,000 are shown truncated to an integer (250.7 gives "250").
    // Other magnitudes go through float, which also hides sums such as 0.6000000000000001 from
    // stepping by ticks (shown as "0.6").
    if(Math.abs(v)<100.0 || Math.abs(v)>=10000000.0)
      return Float.toString((float) v); 
    else return Integer.toString((int) v);
  }

/**
 * not used.
 *
 */

  public void mouseClicked(MouseEvent e){}

/**
 * Starts drawing a slope line.
 *
 */

  public void mousePressed(MouseEvent e)
  {
     Point p = e.getPoint();
     gr = getGraphics();
     gr.setColor(Color.black);
     // In XOR mode, drawing the same line twice restores the background, which is how the
     // rubber-band line is erased. The first line drawn here has zero length.
     gr.setXORMode(Color.white);
     xOld = p.x;
     yOld = p.y;
     xStart = p.x;
     yStart = p.y;

     gr.drawLine(xStart, yStart, xOld, yOld);
  }

/**
 * not used.
 *
 */

  public void mouseEntered(MouseEvent e){}

/**
 * Redraws the slope line and shows its slope in the status line.
 *
 */

  public void mouseDragged(MouseEvent e)
   {
     Point p = e.getPoint();

     if(gr != null)
     {
        // Redraws the previous line to erase it, then draws the line to the current pointer.
        gr.drawLine(xStart, yStart, xOld, yOld);
        gr.drawLine(xStart, yStart, p.x, p.y);
  	xOld = p.x;
	yOld = p.y;

       gfmPoint d1, d2;
       double dx;

       // The slope is computed in data units from both ends of the line; a drag whose ends have
       // the same data x reports infinity.
       d1 = viewToData(xStart, yStart);
       d2 = viewToData(p.x, p.y);
       dx = d2.x - d1.x;
       if(dx!=0)
       {
	 double slope = (d2.y - d1.y)/(d2.x - d1.x);
         parent.setStatusLineText("   Slope = "+String.valueOf((float)slope));
       }
       else
       {
	 parent.setStatusLineText("   Slope = infinity");
       }
     }
   }

/**
 * Erases the slope line and releases the graphics.
 *
 */

  public void mouseReleased(MouseEvent e)
  {
     if(gr != null)
     {
        // One last redraw erases the line before the graphics is released.
        gr.drawLine(xStart, yStart, xOld, yOld);
	gr.dispose();
	gr = null;
     }
  }

/**
 * Clears the status line.
 *
 */

  public void mouseExited(MouseEvent e) 
  {
    parent.setStatusLineText("");
  }

/**
 * Shows the data coordinates under the mouse in the status line.
 *
 */

  public void mouseMoved(MouseEvent e)
  {
    Point p = e.getPoint();
    gfmPoint d = viewToData(p.x,p.y);
    String coords = "";
    // Coordinates are shown only right of the y axis and above the x axis; anywhere else the empty
    // string clears the status line.
    if(d.x>=xMin && d.y>=yMin) 
      coords = "   " + xShortLabel + " = "+String.valueOf((float) d.x)+", " + "   " +
                      yShortLabel + " = "+String.valueOf((float) d.y);
    parent.setStatusLineText(coords);
  }

/**
 * Paints.
 *
 */

  public void paint(Graphics g)
  {
    Dimension size = getSize();
    // Recomputing the scale on each paint makes the plot follow window resizes.
    pixelsPerUnitX = ((double) size.width-leftMargin-rightMargin)/(xMax-xMin);
    pixelsPerUnitY = ((double) size.height-topMargin-bottomMargin)/(yMax-yMin);
    double xValue;
    double yValue;
    Point p1 = dataToView(xMin,yMin);
    Point p2 = dataToView(xMax,yMin);
    g.drawLine(p1.x,p1.y,p2.x,p2.y);
    int xTextWidth;
    String xText;
    // Each tick label is centred under its tick mark, 10 pixels below the axis.
    for(xValue = xMin; xValue<=xMax; xValue += xTick)
    {
      xText = format(xValue);
      xTextWidth = fontMetrics.stringWidth(xText);
      Point p = dataToView(xValue,yMin);
      g.drawString(xText,p.x-xTextWidth/2,p.y+10+charHeight);
      g.drawLine(p.x,p.y,p.x,p.y+6);
    }
    Point p = dataToView((xMax+xMin)/2.0,yMin);
    g.drawString(xLabel,p.x-fontMetrics.stringWidth(xLabel)/2,
                 p.y+15+charHeight*2);
    p2 = dataToView(xMin,yMax);
    g.drawLine(p1.x,p1.y,p2.x,p2.y);
    int yTextWidth;
    String yText;
    for(yValue = yMin; yValue<=yMax; yValue += yTick)
    {
      yText = format(yValue);
      yTextWidth = fontMetrics.stringWidth(yText);
      // Only the y pixel is used here; the labels are placed against leftMargin.
      p = dataToView(0.0,yValue);
      g.drawString(yText,leftMargin-yTextWidth-10,p.y+charHeight/2);
      g.drawLine(leftMargin-6,p.y,leftMargin,p.y);
    }
    p = dataToView(xMin,yMax);
    // The y label is centred over the top of the y axis, 10 pixels above it.
    g.drawString(yLabel,p.x-fontMetrics.stringWidth(yLabel)/2,p.y-10);
    g.setColor(lineColor);
    Vector data = parent.getData();
    if (data.size() > 1)
    {
      p1 = dataToView((double[]) data.firstElement());
      for(int i = 1; i < data.size(); i++)
      {         
        p2 = dataToView((double[]) data.elementAt(i));
 	g.drawLine(p1.x,p1.y,p2.x,p2.y);
        p1 = p2;
      }
    }
  }

/**
 * Rounds up to one significant place.
 *
 */

  public double roundUpToOneSignificantPlace(double v)
  {
    // e is the power of ten at or below v and d is the leading digit rounded up. Leading digits of
    // 7 and 9 are bumped to 8 and 10, so results are 1 to 6, 8 or 10 times a power of ten. For
    // example, 0.37 gives 0.4, 65 gives 80 and 850 gives 1000.
    double e = Math.pow(10.0, Math.floor(Math.log(v) / LN10));
    double d = Math.ceil(v / e);
    if(d == 7.0 || d == 9.0) d += 1.0;
    return d * e;
  }

/**
 * Sets line color.
 *
 */

  public void setLineColor(Color lineColor)
  {
    this.lineColor = lineColor;
  }
 
/**
 * Sets x-axis label.
 *
 */

  public void setXLabel(String xLabel, String xShortLabel)
  {
    this.xLabel = xLabel;
    this.xShortLabel = xShortLabel;
  }

/**
 * Sets y-axis label.
 *
 */

  public void setYLabel(String yLabel, String yShortLabel)
  {
    this.yLabel = yLabel;
    this.yShortLabel = yShortLabel;
  }
  
/**
 * Shows axes dialog.
 *
 */

  public void showAxesDialog()
  {
    String [] label = new String[2];
    label[0] = xLabel;
    label[1] = yLabel;
    // The dialog is seeded with the current settings, and changes are applied only when doModal
    // returns true.
    gfmAxesDialog dlg = new gfmAxesDialog(parent, label);
    dlg.autoScale = autoScale;
    dlg.xMin = xMin;
    dlg.xMax = xMax;
    dlg.xTick = xTick;
    dlg.yMin = yMin;
    dlg.yMax = yMax;
    dlg.yTick = yTick;
    if(dlg.doModal())
    {
      autoScale = dlg.autoScale;
      if(autoScale)
      { 
	/* Find the largest x and y data values to scale the axes to.
	 */ 
        Vector data = parent.getData();
        // With no data, the new auto scaling flag is kept but the axes stay as they were and
        // nothing is repainted.
        if(data.size()==0) return;
	double[] v;
        v =  (double[]) data.firstElement();
        double dataXMax = v[0];
	double dataYMax = v[1];
        // With several points, the axes are scaled to the largest x and the largest y found
        // separately. With a single point, the current maxima are kept if they are larger.
        if(data.size()!=1)
	 {
           for(int i=0; i < data.size(); i++)
	   {
             v =  (double[]) data.elementAt(i);
             if(dataXMax < v[0]) dataXMax = v[0];
             if(dataYMax < v[1]) dataYMax = v[1];
	   }
	 }
	else
	 {
	    dataXMax = Math.max(dataXMax, xMax);
	    dataYMax = Math.max(dataYMax, yMax);
	 }
        autoScaleAxes(dataXMax, dataYMax);
      }
      else
      {
        xMin = dlg.xMin;
        xMax = dlg.xMax;
        xTick = dlg.xTick;
        yMin = dlg.yMin;
        yMax = dlg.yMax;
        yTick = dlg.yTick;
      }
      repaint();
    }
  }

/**
 * Converts view coordinates to data coordinates.
 *
 */

  protected gfmPoint viewToData(int px,int py)
   {
     // Inverse of dataToView without rounding, using the scale from the last paint.
     double x = ((double) px -leftMargin)/pixelsPerUnitX+xMin;
     double y = yMax-((double) py - topMargin)/pixelsPerUnitY;
     return new gfmPoint(x, y);
   }
}
