package gfm.pflow;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
* This class provides the plot canvas for the Fgen92CrossSection applet
*/
public class Fgen92CrossSectionCanvas extends Canvas {

  public static final int UNKNOWN = -1;
  public static final int CONSTANT_X = 1;
  public static final int CONSTANT_Y = 2;

  protected int xLen, yLen;
  protected int xDiv, yDiv;
  protected double xMin, xMax;
  protected double yMin, yMax;
  protected Color plotBgColor = new Color( 204, 204, 204 ); // color of plot background
  protected int currentType;
  protected String horizLabel;

  protected Vector dataSets;
  protected int numDataSets;
  protected Font fontNormal;
  protected Font fontBold;
  protected NumberFormat nf;
  protected int prevSliderPosition;
  protected Color sliderColor;

  protected int xUsedLen;
  protected int unitSize;
  protected int xUnitNum;
  protected int yUnitNum;

  Fgen92 fgen92;


  /**
   * Constructor
   */
  public Fgen92CrossSectionCanvas( Fgen92 f ) {
    super();

    // set quickie level global references
    fgen92 = f;

    // set defaults
    xLen = 500;
    yLen = 500;
    xDiv = 10;
    yDiv = 5;
    xMin = yMin = 0.0;
    xMax = 2.0;
    yMax = 1.0;
    dataSets = new Vector( 10, 5 );
    numDataSets = 0;
    fontNormal = new Font( "Default", Font.PLAIN, 10 );
    fontBold = new Font( "Serif", Font.BOLD, 12 );
    currentType = Fgen92CrossSectionCanvas.CONSTANT_Y;
    horizLabel = "X";
    nf = NumberFormat.getInstance();
    nf.setMaximumFractionDigits( 3 );
    prevSliderPosition = -1;
    sliderColor = Color.white;
  }



  /**
   * Set the size of the graph
   */
  public void setCanvasSize( int x, int y ) {
    super.setSize( x, y );
    // Fifty pixels of the requested width are held back, so the plot itself is x - 50 wide; for
    // example 600 gives xLen = 550.
    xLen = x - 50;
    yLen = y;
  }


  /**
   * Set the number of units in x and y
   */
  public void setUnitNum( int xNum, int yNum ) {
    xUnitNum = xNum;
    yUnitNum = yNum;
  }


  /**
   * set the width and the unit size of the plot
   */
  public void setXUsedLen( int type ) {
    // Unit size is the whole number of pixels per grid cell along the plotted axis, and the width
    // is trimmed to a whole multiple of it. For example, xLen = 550 with 40 units gives unitSize
    // 13 and xUsedLen 520. A unit count of zero throws ArithmeticException, and a count above xLen
    // gives unitSize 0.
    if ( CONSTANT_Y == type ) {
      unitSize = xLen / xUnitNum;
      xUsedLen = unitSize * xUnitNum;
    }
    else if ( CONSTANT_X == type ) {
      unitSize = xLen / yUnitNum;
      xUsedLen = unitSize * yUnitNum;
    }
    else {
      unitSize = 0;
      xUsedLen = xLen;
    }
    // The canvas is resized to the trimmed width, so paint and the slider work only within
    // xUsedLen.
    super.setSize( xUsedLen, yLen );
  }



  /**
   * Clear any cross section data that have been added
   */
  public void clearCrossSectionPlots() {
    dataSets.removeAllElements();
    numDataSets = 0;
  }



  /**
   * paint method
   */
  public void paint( Graphics g ) {
    g.setColor( plotBgColor );
    g.fillRect ( 0, 0, xUsedLen, yLen );

    // Paint the sets of data
    g.setColor( Color.black );
    Enumeration e = dataSets.elements();
    Fgen92CrossSectionDataSet set;

    while ( e.hasMoreElements() ) {
      set = (Fgen92CrossSectionDataSet)e.nextElement();
      g.setColor( set.color );
      // Each set holds exactly xUsedLen points, taken from the width when it was plotted. After a
      // later width change, older sets keep their own length.
      g.drawPolyline( set.data[0], set.data[1], set.numPoints );

    }

    // Paint hash marks and labels
    drawHashMarks( g );

    // paint slider on top (using XOR set)
    if ( -1 != prevSliderPosition ) {
      g.setXORMode( sliderColor );
      g.drawLine( prevSliderPosition, 0, prevSliderPosition, yLen-1 );
      g.setPaintMode();
    }
  }


  /**
   * Draw in the axes
   */
  private void drawHashMarks( Graphics g ) {

    // Initialize data and int canvas to paint
    double hashVal;
    int pos;
    String hashLabel;
    double xRange, yRange;

    xRange = xMax - xMin;
    yRange = yMax - yMin;

    // get font properties for labelling hash marks
    FontMetrics fm = g.getFontMetrics( fontNormal );
    FontMetrics fmb = g.getFontMetrics( fontBold );
    g.setFont( fontNormal );
    g.setColor( Color.black );

    // Paint axes
    g.drawLine ( xUsedLen-1, 0, xUsedLen-1, yLen-1 );
    g.drawLine ( 0, yLen-1, xUsedLen-1, yLen-1 );

    // vertical hash marks and X labels
    for ( int i = 1; i < xDiv; i++ ) {
      // Interior ticks only (i runs from 1 to xDiv - 1), so no labels sit on the axis ends. For
      // example, with range 0..2 and xDiv 10, the labels are 0.2, 0.4, up to 1.8.
      hashVal = xRange / xDiv * i + xMin;
      pos = (int)( xUsedLen / (double)xDiv * i );
      g.drawLine( pos, yLen - 1, pos, yLen - 3 );
      hashLabel = nf.format( hashVal );
      g.drawString( hashLabel, pos - fm.stringWidth( hashLabel )/2, yLen-5 );
    }

    // horizontal hash marks and Y labels
    if ( yRange != 0.0 ) {
      for ( int i = 1; i < yDiv; i++ ) {
        // The Y labels count down from yMax, because pixel row 0 is the top of the canvas.
        hashVal = yMax - yRange / yDiv * i;
        pos = (int)( yLen / (double)yDiv * i );
        g.drawLine (xUsedLen - 1, pos, xUsedLen - 3, pos );
        hashLabel = nf.format( hashVal );
        g.drawString( hashLabel, xUsedLen-fm.stringWidth( hashLabel )-5, pos + fm.getAscent()/2 );
      }
    }

    // if y range is zero, then we should draw just one hash mark
    else {
      hashVal = yMax;
      pos = 0;
      g.drawLine (xUsedLen, pos, xUsedLen - 3, pos );
      hashLabel = nf.format( hashVal );
      g.drawString( hashLabel, xUsedLen-fm.stringWidth( hashLabel )-5, pos + fm.getAscent() );
    }

    // Axis labels
    g.setFont( fontBold );
    g.drawString( horizLabel, 1, yLen-1 );
    g.drawString( "logK", xUsedLen-fmb.stringWidth( "logK" )-1, fmb.getAscent()+1 );
  }

  /**
   * Set the divisions
   */
  public void setDivisions( int x, int y ) {
    xDiv = x;
    yDiv = y;
  }

  /**
   * This method sets the xMin, xMax, yMin, and yMax values.
   */
  public void setXYRanges( double minX, double maxX, double minY, double maxY ) {
    xMin = minX;
    xMax = maxX;
    yMin = minY;
    yMax = maxY;
  }



  /**
   * Method to create actual plot depending on section type
   */
  public void plotCrossSection( double[] params, int type, double constCoord,
                                double[] xLimits, double[] yLimits ) {

    // The first two params are the grid cell counts in X and Y; they are truncated to int.
    int xBoxNum = (int)params[0];
    int yBoxNum = (int)params[1];
    Fgen92CrossSectionDataSet csData = new Fgen92CrossSectionDataSet();
    csData.data = new int[2][xUsedLen];
    csData.rawData = new double[2][xUsedLen];
    csData.numPoints = xUsedLen;
    csData.constantParam = constCoord;
    csData.params = params;
    csData.numParams = 13;

    if ( CONSTANT_Y == type ) {
      setXYRanges( xLimits[0], xLimits[1], fgen92.min, fgen92.max );
      int xData = 0;
      // Maps the fixed coordinate to a grid row: the fraction of the Y limits times the cell
      // count. For example, constCoord 0.5 in 0..1 with 40 cells gives row 20. A value equal to
      // yLimits[1] gives row yBoxNum, one past the last cell.
      int yData = (int)( (constCoord - yLimits[0]) / (yLimits[1] - yLimits[0]) * yBoxNum );
      double xCoord;
      double cCoord;

      int i;
      double xStep = ( xMax - xMin ) / xUsedLen;

      csData.dataType = CONSTANT_Y;
      for ( i = 0; i < xUsedLen; i++ ) {
        xCoord = xMin + xStep * i;

        csData.data[0][i] = i;

        cCoord = fgen92.HFLD[xData][yData][0];

        // Log K is mapped to a pixel row with yMax at the top. For example, yMax 1, yMin 0, cCoord
        // 0.25 and yLen 500 give row 375.
        csData.data[1][i] = (int)( (yMax - cCoord) / (yMax - yMin) * yLen );

        csData.rawData[0][i] = xCoord;
        csData.rawData[1][i] = cCoord;

        // Moves to the next grid cell after every unitSize pixels, so each cell covers a flat run
        // of unitSize points. This relies on unitSize being nonzero and set for the matching type.
        if ( i % unitSize == (unitSize -1) ) {
          xData++;
        }
      }
      // A NaN first sample is replaced by the second one. This needs at least two points.
      if ( Double.isNaN( csData.rawData[1][0] ) ) {
        csData.data[1][0] = csData.data[1][1];
        csData.rawData[1][0] = csData.rawData[1][1];
      }


      currentType = CONSTANT_Y;
      horizLabel = "X";
    }
    else {
      // In this branch the horizontal axis runs over Y. Any type other than CONSTANT_Y is plotted
      // as CONSTANT_X.
      setXYRanges( yLimits[0], yLimits[1], fgen92.min, fgen92.max );
      int yData = 0;
      int xData = (int)( (constCoord - xLimits[0]) / (xLimits[1] - xLimits[0]) * xBoxNum );
      double xCoord;
      double cCoord;
      int i;
      double xStep = ( xMax - xMin ) / xUsedLen;

      csData.dataType = CONSTANT_X;
      for ( i = 0; i < xUsedLen; i++ ) {
        xCoord = xMin + xStep * i;

        csData.data[0][i] = i;

        cCoord = fgen92.HFLD[xData][yData][0];

        csData.data[1][i] = (int)( (yMax - cCoord) / (yMax - yMin) * yLen );

        csData.rawData[0][i] = xCoord;
        csData.rawData[1][i] = cCoord;

        if ( i % unitSize == (unitSize -1) ) {
          yData++;
        }
      }
      if ( Double.isNaN( csData.rawData[1][0] ) ) {
        csData.data[1][0] = csData.data[1][1];
        csData.rawData[1][0] = csData.rawData[1][1];
      }

      currentType = CONSTANT_X;
      horizLabel = "Y";
    }

    // add to our data storage
    csData.color = getCurveColor( numDataSets );
    dataSets.addElement( csData );
    numDataSets++;

  }



  /**
   * Get the color of the next curve being added to the graph
   */
  public Color getCurveColor( int numDataSets ) {

    switch ( numDataSets ) {
    case 0: return Color.blue;
    case 1: return Color.red;
    case 2: return new Color( 153,0,153 );
    case 3: return new Color( 0,102,0 );
    case 4: return new Color( 153,153,0 );
    default: return Color.black;
    }

  }


  /**
   * This method paints the vertical slider at "newSliderPosition".  The
   * slider is painted in white
   */
  public void updateSliderPosition( int newSliderPosition ) {

    // If the slider is right on the edge, don't paint it
    if ( newSliderPosition == xUsedLen - 1 ) {
      return;
    }

    // get the graphics of the canvas
    Graphics g = getGraphics();

    // set into XOR mode
    g.setXORMode( sliderColor );

    // erase the old slider if it is visible
    if ( -1 != prevSliderPosition) {
      g.drawLine( prevSliderPosition, 0, prevSliderPosition, yLen-1 );
    }

    // paint the new slider, and remember its position
    g.drawLine( newSliderPosition, 0, newSliderPosition, yLen-1 );
    prevSliderPosition = newSliderPosition;

    // restore the graphics
    g.setPaintMode();
    g.dispose();
  }


  /**
   * Removes a colored slider if present
   */
  public void removeSlider() {

    // get the graphics of the canvas
    Graphics g = getGraphics();

    // set into XOR mode
    g.setXORMode( sliderColor );

    // erase the old slider if it is visible
    if ( -1 != prevSliderPosition ) {
      g.drawLine( prevSliderPosition, 0, prevSliderPosition, yLen-1 );
      prevSliderPosition = -1;
    }

    // restore graphics
    g.setPaintMode();
    g.dispose();
  }



  /**
   * This method returns the data for a particular pixel position.  For each
   * of the first five data sets it returns the x coordinate, the y coordinate
   * and the log K value at that pixel; entries without a data set are -1000.
   */
  public double[][] getColoredData( int pixelPos ) {

    Fgen92CrossSectionDataSet csData;
    double[][] coloredData = new double[3][5];

    // Only the first five sets are reported. Slots with no set keep the -1000 marker. pixelPos
    // must be below the numPoints of every reported set.
    for ( int i = 0; i < 5; i++ ) {
      coloredData[0][i] = -1000;
      coloredData[1][i] = -1000;
      coloredData[2][i] = -1000;

      if ( i < numDataSets ) {
        csData = (Fgen92CrossSectionDataSet)dataSets.elementAt( i );
        // For CONSTANT_X the constant goes in the X slot and the sampled coordinate goes in the
        // Y slot.
        if ( CONSTANT_X == csData.dataType ) {
          coloredData[0][i] = csData.constantParam;
          coloredData[1][i] = csData.rawData[0][pixelPos];
          coloredData[2][i] = csData.rawData[1][pixelPos];
        }
        else {
          coloredData[0][i] = csData.rawData[0][pixelPos];
          coloredData[1][i] = csData.constantParam;
          coloredData[2][i] = csData.rawData[1][pixelPos];
        }
      }
    }

    return coloredData;
  }



  /**
   * Return the current set of stale/not-stale flags for the data sets
   */
  public boolean[] getColoredStaleStatus() {
    boolean[] status = new boolean[5];

    Fgen92CrossSectionDataSet csData;

    // Slots with no data set stay false.
    for ( int i = 0; i < 5; i++ ) {
      if ( i < numDataSets ) {
        csData = (Fgen92CrossSectionDataSet)dataSets.elementAt( i );
        status[i] = csData.paramsStale;
      }
    }

    return status;
  }



  /**
   * Return whether a X or Y plot
   */
  public int getCrossSectionType() {
    return currentType;
  }



  /**
   * Returns an enumeration of all cross section data sets
   */
  public Enumeration getDataSetEnumeration() {
    return dataSets.elements();
  }



  /**
   * This method marks all current data sets as stale
   */
  public void markAllDataSetsStale() {

    Enumeration e = dataSets.elements();
    Fgen92CrossSectionDataSet csData;

    while ( e.hasMoreElements() ) {
      csData = (Fgen92CrossSectionDataSet)e.nextElement();
      csData.paramsStale = true;
    }
  }

}
