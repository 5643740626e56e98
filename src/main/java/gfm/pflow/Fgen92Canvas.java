/*
 * Draws a grid of normalized values taken from the Fgen92 generator's HFLD field as colored boxes
 * on an AWT canvas, labels the axes in model coordinates, and overlays slider lines and
 * cross-section markers drawn in XOR mode. The caller sets the box size or box count, the model
 * limits, the divisions and the color scheme. It then calls normalize to fill cData from fgen92's
 * min, max and HFLD, and sets paintStatus so that paint draws progress text, an error message or
 * the grid. Painting, pixel-to-box lookup and coordinate conversion all share the layout fields,
 * and every layout setter reallocates cData. Overlays are erased by drawing the same shape again
 * in XOR mode, which is why their previous positions are stored.
 */
package gfm.pflow;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.text.NumberFormat;

public class Fgen92Canvas extends Canvas
{

  /**
   * Scheme codes for setColorScheme; getColor computes colors directly only for SHADE_SMOOTH, and
   * every other value reads the binned palette.
   */
  public static final int SHADE_UNDEFINED = 0;
  public static final int SHADE_SMOOTH = 1;
  public static final int SHADE_5_PER = 2;
  public static final int SHADE_10_PER = 3;
  public static final int SHADE_PALETTE = 4;

  /**
   * normalize sets this to false; while it is true, a "success" paint draws only the background.
   */
  protected boolean isClear = true;  // result grid has NOT been drawn yet
  protected boolean messageDisplayed = false;
  protected Color backgroundColor = new Color(204, 204, 204);

  // Color palette stuff
  protected Color palette[];
  protected int numColors;
  protected int colorScheme;
  
  /**
   * xLen and yLen are the pixel area reserved for the grid; xUsedLen and yUsedLen are the part
   * covered by whole boxes, e.g. xLen 500 with 7-pixel boxes gives 71 boxes and 497 used pixels.
   */
  protected int xLen, yLen;
  protected int xUsedLen, yUsedLen;
  protected int xDiv, yDiv;
  protected NumberFormat nf;

  // Model coordinates
  protected double xMin, xMax, yMin, yMax;

  // "cData" stores the log K field, normalized to 0..1
  public double cData[][];
  
  // "xBoxSize" and "yBoxSize" are the pixel size of each block
  // "xBoxes" and "yBoxes" are the number of boxes in the x and y directions
  protected int xBoxSize, yBoxSize, xBoxes, yBoxes;

  /**
   * Pixel position of the slider line currently drawn in XOR mode, or -1 when none is on screen.
   */
  protected int prevHorizSliderPos = -1;
  protected int prevVertSliderPos = -1;
  /**
   * Row 0 holds the x pixel and row 1 the y pixel of up to five markers, with -1 meaning unset;
   * csSliderStatus keeps the stale flag each marker was drawn with, so the same shape can be
   * redrawn to erase it.
   */
  protected int csSliderMarkers[][];
  protected boolean csSliderStatus[];

  // For deciding what to print out in fgen92Canvas.paint(Graphics)
  // Options are 
  //   "progress"   print out "Please be patient as the grid is recalculated"
  //   "error"      print out an error message
  //   "success"    print out the new grid
  String paintStatus = "";

  Fgen92 fgen92;

  public Fgen92Canvas(Fgen92 f)
  {
    fgen92 = f;

    // Set default canvas size and data range
    xLen = 500;
    yLen = 500;
    xUsedLen = 500;
    yUsedLen = 500;
    
    xMin = 0.01;
    xMax = 1.0;
    yMin = -0.5;
    yMax = 0.5;

    xBoxSize = 5;
    yBoxSize = 5;
    // With the defaults, 500 pixels in 5-pixel boxes gives a 100 by 100 grid.
    xBoxes = xLen / xBoxSize;
    yBoxes = yLen / yBoxSize;

    yDiv = 10;
    xDiv = 10;

    nf = NumberFormat.getInstance();
    nf.setMaximumFractionDigits(3);
    setSize(xLen, yLen);

    setBackground(backgroundColor);

    // Create new cData array
    cData = new double[xBoxes][yBoxes];
    csSliderMarkers = new int[2][5];
    csSliderStatus = new boolean[5];
    for (int i=0; i<5; i++)
    {
      csSliderMarkers[0][i] = csSliderMarkers[1][i] = -1;
      csSliderStatus[i] = false;
    }

    // Create palette for binned colormaps
    colorScheme = SHADE_UNDEFINED;
    setColorScheme(SHADE_SMOOTH,0);
    initPalette(512);

  }

  //
  // Set the size of the boxes in the grid
  //
  public void setBoxSize(int xsize, int ysize)
  {
    // Non-positive sizes are ignored and the current layout is kept.
    if (xsize > 0 && ysize > 0)
    {
      xBoxSize = xsize;
      yBoxSize = ysize;
      xBoxes = xLen / xBoxSize;
      yBoxes = yLen / yBoxSize;
      xUsedLen = xBoxes * xBoxSize;
      yUsedLen = yBoxes * yBoxSize;
      // The new array is all zeros, so normalize has to run again before the grid shows data.
      cData = new double[xBoxes][yBoxes];
    }
  }

  //
  // Set the number of boxes in the grid
  //
  public void setBoxNum(int xnum, int ynum)
  {
    if (xnum > 0 && ynum > 0)
    {
      xBoxes = xnum;
      yBoxes = ynum;
      // Integer division: xLen 500 split into 3 boxes gives 166-pixel boxes covering 498 pixels.
      xBoxSize = xLen / xBoxes;
      yBoxSize = yLen / yBoxes;
      xUsedLen = xBoxes * xBoxSize;
      yUsedLen = yBoxes * yBoxSize;
      cData = new double[xBoxes][yBoxes];
    }
  }

  //
  // Set the size of the canvas
  //
  public void setCanvasSize(int x, int y)
  {
    super.setSize(x, y);

    // This leaves 50 pixels on the right for the y-axis labels drawn at xUsedLen + 5, and 25
    // pixels below for the x-axis labels.
    xLen = x - 50;
    yLen = y - 25;

    xBoxes = xLen / xBoxSize;
    yBoxes = yLen / yBoxSize;
    xUsedLen = xBoxes * xBoxSize;
    yUsedLen = yBoxes * yBoxSize;
    cData = new double[xBoxes][yBoxes];
  }

  //
  // Set the model coordinate limits
  //
  public void setModelCoords(double x0, double y0, double x1, double y1)
  {
    xMin = x0;
    xMax = x1;
    yMin = y0;
    yMax = y1;
  }

  /**
   * setColorScheme sets the kind of colormap to be used in getColor(float)
   */
  public void setColorScheme(int newScheme, int colors)
  {
    int prevScheme = colorScheme;
    // Selecting the same scheme again does nothing, except SHADE_PALETTE, whose size comes from
    // colors and so is rebuilt on every call.
    if (prevScheme != newScheme || newScheme == SHADE_PALETTE)
    {
      colorScheme = newScheme;

      // Only the binned schemes rebuild the palette; SHADE_SMOOTH leaves the existing one in
      // place.
      if (colorScheme >= SHADE_5_PER)
      {
        switch (colorScheme)
        {
          // 20 shades; set new palette
          case SHADE_5_PER:
            initPalette(20);
            break;

            // 10 colors; set new color palette
          case SHADE_10_PER:
            initPalette(10);
            break;

          default:
            initPalette(colors);
        }
      }

      repaint();
    }
  }

  public int getXBoxSize()
  {
    return xBoxSize;
  }

  public int getYBoxSize()
  {
    return yBoxSize;
  }

  //
  // Populate "cData" with normalized data output from fgen in Fgen92.java
  //
  public void normalize()
  {

    // Maps each HFLD[i][j][0] linearly onto 0..1, e.g. min -2, max 3 and value 0.5 give 0.5. Raw
    // and normalized values are echoed to standard output. The loops run up to fgen92.NTRUNC, so
    // cData must be at least NTRUNC[0] by NTRUNC[1].
    isClear = false;
    double min, max;

    min = fgen92.min;
    max = fgen92.max;
    System.out.println("min = " + min + "  max = " + max);

    // A flat field would divide by zero, so every cell is set to 0.0 instead, which getSmoothColor
    // shows as pure blue.
    if (max == min)
    {
      for (int j = 0; j < fgen92.NTRUNC[1]; j++)
      {
        for (int i = 0; i < fgen92.NTRUNC[0]; i++)
        {
          cData[i][j] = 0.0;
        }
      }
      return;
    }

    // Show raw HFLD data array on console screen
    for (int j = 0; j < fgen92.NTRUNC[1]; j++)
    {
      for (int i = 0; i < fgen92.NTRUNC[0]; i++)
      {
        System.out.print(fgen92.HFLD[i][j][0] + " ");
      }
      System.out.println();
    }

    for (int j = 0; j < fgen92.NTRUNC[1]; j++)
    {
      for (int i = 0; i < fgen92.NTRUNC[0]; i++)
      {
        cData[i][j] = (fgen92.HFLD[i][j][0] - min) / (max - min);
        System.out.print(cData[i][j] + " ");
      }
      System.out.println();
    }
  }

  public void clearVertSlider()
  {
    // XOR with white redraws the previous line over itself, restoring the pixels underneath, and
    // then records that no line is shown.
    if (prevVertSliderPos >= 0)
    {
      Graphics g = getGraphics();
      g.setXORMode(Color.white);

      g.drawLine(prevVertSliderPos, 0, prevVertSliderPos, yBoxSize * yBoxes);

      prevVertSliderPos = -1;

      g.dispose();
    }
  }

  public void updateVertSliderDisplay(int x, int y)
  {
    // Positions right of the boxed area are ignored, and the previous line stays where it is.
    if (x > xBoxSize * xBoxes)
    {
      return;
    }

    if (x != prevVertSliderPos)
    {
      Graphics g = getGraphics();
      g.setXORMode(Color.white);

      g.drawLine(x, 0, x, yBoxSize * yBoxes);
      // Redrawing the old position erases it; when no line was shown, prevVertSliderPos is -1 and
      // the line falls just outside the canvas.
      g.drawLine(prevVertSliderPos, 0, prevVertSliderPos, yBoxSize * yBoxes);

      prevVertSliderPos = x;

      g.dispose();
    }
  }

  public void clearHorizSlider()
  {
    if (prevHorizSliderPos >= 0)
    {
      Graphics g = getGraphics();
      g.setXORMode(Color.white);

      g.drawLine(0, prevHorizSliderPos, xBoxSize * xBoxes, prevHorizSliderPos);

      prevHorizSliderPos = -1;

      g.dispose();
    }
  }

  public void updateHorizSliderDisplay(int x, int y)
  {
    // Positions below the boxed area are ignored, as in the vertical case.
    if (y > yBoxSize * yBoxes)
    {
      return;
    }

    if (y != prevHorizSliderPos)
    {
      Graphics g = getGraphics();
      g.setXORMode(Color.white);

      g.drawLine(0, y, xBoxSize * xBoxes, y);
      g.drawLine(0, prevHorizSliderPos, xBoxSize * xBoxes, prevHorizSliderPos);

      prevHorizSliderPos = y;

      g.dispose();
    }
  }

  public void printProgressMessage(Graphics g)
  {
    // Get drawable area bounding box
    // Set background
    Dimension d = getSize();

    Font f = new Font("Serif", Font.BOLD, 24);
    // Fills the whole canvas with the color currently set on g, which paint has just set to the
    // background. The text appears only when a box covers under 25 pixels, e.g. 4x4 but not 5x5.
    // The method disposes g itself.
    g.fillRect(0, 0, d.width, d.height);

    if (xBoxSize * yBoxSize < 25)
    {
      g.setFont(f);
      g.setColor(Color.red);
      g.drawString("Please be patient ...", 50, 50);
      g.drawString("The new grid is being calculated.", 50, 100);
      g.setColor(Color.blue);
      g.drawString("GO ILLINI!!", 100, 200);
    }

    g.dispose();

    messageDisplayed = true;
  }

  public void printErrorInfo(Graphics g)
  {
    // Set background
    Dimension d = getSize();
    Font f = new Font("Serif", Font.BOLD, 16);

    g.setColor(backgroundColor);
    g.fillRect(0, 0, d.width, d.height);

    // The message is chosen by fgen92.status 1 to 5; any other value leaves just the cleared
    // background.
    if (fgen92.status == 1)
    {
      // print error message
      g.setFont(f);
      g.setColor(Color.red);
      g.drawString("Full field larger than PARAMETER dimensions", 50, 50);
      g.drawString("***** FGEN ABORTED *****", 50, 100);
    } else if (fgen92.status == 2)
    {
      // print error message
      g.setFont(f);
      g.setColor(Color.red);
      g.drawString("Truncated field larger than computed field", 50, 50);
      g.drawString("***** FGEN ABORTED *****", 50, 100);
    } else if (fgen92.status == 3)
    {
      // print error message
      g.setFont(f);
      g.setColor(Color.red);
      g.drawString("Open fgen92.gen file error", 50, 50);
      g.drawString("***** FGEN ABORTED *****", 50, 100);
    } else if (fgen92.status == 4)
    {
      // print error message
      g.setFont(f);
      g.setColor(Color.red);
      g.drawString("Read fgen92.gen file error", 50, 50);
      g.drawString("***** FGEN ABORTED *****", 50, 100);
    } else if (fgen92.status == 5)
    {
      // print error message
      g.setFont(f);
      g.setColor(Color.red);
      g.drawString("Number format error", 50, 50);
      g.drawString("***** FGEN ABORTED *****", 50, 100);
    }

    g.dispose();

    messageDisplayed = false;
  }

  @Override
  public void paint(Graphics g)
  {
    // Set background
    Dimension d = getSize();
    // The canvas is cleared on every paint, so any paintStatus other than the three handled ones
    // shows an empty background.
    g.setColor(backgroundColor);
    g.fillRect(0, 0, d.width, d.height);

    // Print progress message if paintStatus is "progress"
    if (paintStatus.equals("progress"))
    {
      printProgressMessage(g);
    } // Print error message if paintStatus is "error"
    else if (paintStatus.equals("error"))
    {
      printErrorInfo(g);
    }
    // Print data grid if paintStatus is "success"
    else if (paintStatus.equals("success"))
    {
      if (isClear)
      {
        return;
      }

      // If boxes are large enough, draw them individually.
      if (xBoxSize * yBoxSize > 9)
      {
        int currentX, currentY;

        currentY = 0;

        for (int y = 0; y < yBoxes; y++)
        {
          currentX = 0;

          for (int x = 0; x < xBoxes; x++)
          {
            // draw rectangle
            g.setColor(getColor((float) cData[x][y]));
            g.fillRect(currentX, currentY, xBoxSize, yBoxSize);

            currentX += xBoxSize;
          }

          currentY += yBoxSize;
        }

      } else
      {
        // The array covers the full xLen by yLen area, row by row with a stride of xLen; pixels
        // outside the boxes stay 0, which is fully transparent in the default RGB model used by
        // MemoryImageSource.
        int pixels[] = new int[xLen * yLen];
        Image plot;

        // Compute pixel colors
        for (int y = 0; y < yBoxes; y++)
        {
          for (int x = 0; x < xBoxes; x++)
          {
            int colorInt = getColor((float) cData[x][y]).getRGB();

            // Assign pixel colors
            for (int j = 0; j < yBoxSize; j++)
            {
              for (int k = 0; k < xBoxSize; k++)
              {
                // This is the pixel at row y*yBoxSize+j and column x*xBoxSize+k, e.g. xLen 500
                // with 2x2 boxes, box (3,1), j=1, k=0 gives 1000+6+500 = 1506, which is row 3,
                // column 6.
                pixels[y * xLen * yBoxSize + x * xBoxSize + j * xLen + k] = colorInt;
              }
            }
          }
        }

        plot = createImage(new MemoryImageSource(xLen, yLen, pixels, 0, xLen));

        g.drawImage(plot, 0, 0, null);
      }

      // Draw hash marks
      drawHashMarks(g);

      // A full repaint wipes all XOR overlays, so the stored positions are forgotten; otherwise
      // the next XOR pass would try to erase a line that is gone and would leave a new one behind.
      resetAllMarkers();

    }
  }

  /**
   * Draws tick marks and coordinate labels along the x and y axes.
   */
  private void drawHashMarks(Graphics g)
  {

    int pos;
    double hashVal;
    String hashLabel;

    // Tick i sits at i/xDiv of the used length and is labeled xMin + i*range/xDiv, e.g. 0.01..1.0
    // with 10 divisions puts tick 1 at pixel 50 with label 0.109.
    double xRange = xMax - xMin;
    double yRange = yMax - yMin;

    Font f = new Font("Default", Font.PLAIN, 10);

    FontMetrics fm = g.getFontMetrics(f);
    g.setFont(f);
    g.setColor(Color.black);

    // 
    // Draw tic marks on x-axis
    //

    // Draw the zero mark.
    g.drawLine(0, yUsedLen, 0, yUsedLen + 3);
    // The first tick is labeled with the literal "0", not with xMin.
    g.drawString("0", 0, yUsedLen + 3 + fm.getAscent());

    for (int i = 1; i < xDiv + 1; i++)
    {
      pos = (int) (((float) xUsedLen / (float) xDiv) * i);
      g.drawLine(pos, yUsedLen, pos, yUsedLen + 3);

      hashVal = (xRange / xDiv) * i + xMin;
      hashLabel = nf.format(hashVal);
      g.drawString(hashLabel,
        pos - fm.stringWidth(hashLabel) / 2,
        yUsedLen + 3 + fm.getAscent());
    }

    //
    // Draw tic marks on y-axis
    //
    g.drawLine(xUsedLen, 0, xUsedLen + 3, 0);
    // y-axis labels go on the right edge; pixel y grows downward, so the labels rise from yMin at
    // the top.
    g.drawString("0", xUsedLen + 5, fm.getAscent());

    for (int i = 1; i < yDiv + 1; i++)
    {
      pos = (int) (((float) yUsedLen / (float) yDiv) * i);
      g.drawLine(xUsedLen, pos, xUsedLen + 3, pos);

      hashVal = yMin + (yRange / yDiv) * i;
      hashLabel = nf.format(hashVal);
      g.drawString(hashLabel, xUsedLen + 5, pos + (fm.getAscent() / 2));
    }

  }

  public void setDivisions(int xDivisions, int yDivisions)
  {
    xDiv = xDivisions;
    yDiv = yDivisions;
  }

  /**
   * Samples the smooth scale at i/n, e.g. n=10 gives 0.0, 0.1 … 0.9, so the top bin takes the
   * color of 0.9, not 1.0.
   */
  private void initPalette(int n)
  {
    numColors = n;
    palette = new Color[numColors];

    for (int i = 0; i < numColors; i++)
    {
      palette[i] = getSmoothColor((float) i / (float) numColors);
    }
  }

  /**
   * Controls which color scheme is used (getSmoothColor or getPaletteColor)
   */
  public Color getColor(float normalizedLogK)
  {
    switch (colorScheme)
    {
      case SHADE_SMOOTH:
        return getSmoothColor(normalizedLogK);

      default:
        return getPaletteColor(normalizedLogK);
    }
  }

  /**
   * Picks a color from the binned palette
   */
  private Color getPaletteColor(float normalizedLogK)
  {
    // 0.37 with 10 colors gives index 3; 1.0 gives 10, which is clamped to 9, and negative values
    // are clamped to 0.
    int colorIndex = (int) (normalizedLogK * (float) numColors);

    if (colorIndex >= numColors)
    {
      colorIndex = numColors - 1;
    } else if (colorIndex < 0)
    {
      colorIndex = 0;
    }

    return palette[colorIndex];
  }

  /**
   * Computes a continuously shaded color (SHADE_SMOOTH)
   */
  private Color getSmoothColor(float normalizedLogK)
  {
    float r, g, b;

    // Four quarter bands run from blue through cyan, green and yellow to red, with one channel
    // following a half cosine. For example, 0.5 gives r = 0.5cos(-π)+0.5 = 0 (green), and 1.0
    // gives g = 0 (red). Values outside 0..1, or NaN, fall through to white.
    if (normalizedLogK <= 1.0 && normalizedLogK >= 0.75)
    {
      r = 1.0f;
      g = (float) (0.5 * Math.cos(4.0 * Math.PI * (normalizedLogK - 0.75))
        + 0.5);
      b = 0.0f;
    } else if ((normalizedLogK < 0.75) && normalizedLogK >= 0.50)
    {
      r = (float) (0.5 * Math.cos(4.0 * Math.PI * (normalizedLogK - 0.75))
        + 0.5);
      g = 1.0f;
      b = 0.0f;
    } else if (normalizedLogK < 0.50 && normalizedLogK >= 0.25)
    {
      r = 0.0f;
      g = 1.0f;
      b = (float) (0.5 * Math.cos(4.0 * Math.PI * (normalizedLogK - 0.25))
        + 0.5);
    } else if (normalizedLogK < 0.25 && normalizedLogK >= 0.0)
    {
      r = 0.0f;
      g = (float) (0.5 * Math.cos(4.0 * Math.PI * (normalizedLogK - 0.25))
        + 0.5);
      b = 1.0f;
    } else
    {
      r = g = b = 1.0f;
    }

    return new Color(r, g, b);
  }

  public int getXModelCoord(int pos)
  {
    // Integer division maps a pixel to its box, e.g. pixel 23 with 5-pixel boxes is box 4; pixels
    // past the last whole box return -1.
    pos /= xBoxSize;

    if (pos < xBoxes)
    {
      return pos;
    } else
    {
      return -1;
    }
  }

  public int getYModelCoord(int pos)
  {
    pos /= yBoxSize;

    if (pos < yBoxes)
    {
      return pos;
    } else
    {
      return -1;
    }
  }

  public double getNormalizedLogK(int xPos, int yPos)
  {
    // Positions outside the grid return 0.0, the same as the minimum normalized value.
    xPos /= xBoxSize;
    yPos /= yBoxSize;

    if (xPos < xBoxes && yPos < yBoxes)
    {
      return cData[xPos][yPos];
    } else
    {
      return 0.0;
    }
  }

  public void updateCrossSectionMarkers(double rawDataPoints[][], boolean status[])
  {
    // Validate input
    if (rawDataPoints == null
      || 2 > rawDataPoints.length)
    {
      return;
    }

    // Draw new ovals
    Graphics g = getGraphics();
    int xPixel;
    int yPixel;
    int numPts = Math.min(rawDataPoints[0].length, 5);

    g.setXORMode(Color.white);
    for (int i = 0; i < numPts; i++)
    {
      if (rawDataPoints[0][i] > 0.0)
      {
        // Converts to pixels with rounding, e.g. x 0.505 on 0.01..1.0 with xUsedLen 500 gives
        // (1-0.5)*500+0.5, which truncates to 250. Only points with x above 0 are drawn.
        xPixel = (int) ((1.0 - (xMax - rawDataPoints[0][i]) / (xMax - xMin)) * xUsedLen + 0.5);
        yPixel = (int) ((rawDataPoints[1][i] - yMin) / (yMax - yMin) * yUsedLen + 0.5);

        // The previous marker in this slot is erased only if one was recorded, using its stored
        // stale flag so the redraw matches.
        if (csSliderMarkers[0][i] >= 0)
        {
          drawMarker(g, csSliderMarkers[0][i], csSliderMarkers[1][i], csSliderStatus[i]);
        }

        drawMarker(g, xPixel, yPixel, status[i]);

        csSliderMarkers[0][i] = xPixel;
        csSliderMarkers[1][i] = yPixel;
        csSliderStatus[i] = status[i];
      }
    }

    // Normal painting is restored before disposing, since XOR mode was set on this context.
    g.setPaintMode();

    g.dispose();
  }

  public void clearCrossSectionMarkers()
  {
    if (csSliderMarkers == null)
    {
      return;
    }

    Graphics g = getGraphics();
    g.setXORMode(Color.white);

    // The loop stops at the first slot holding -1, so only the run of set slots from slot 0 is
    // erased.
    for (int ctr = 0; (ctr < 5 && csSliderMarkers[0][ctr] >= 0); ctr++)
    {
      drawMarker(g, csSliderMarkers[0][ctr], csSliderMarkers[1][ctr], csSliderStatus[ctr]);

      csSliderMarkers[0][ctr] = -1;
      csSliderMarkers[1][ctr] = -1;
    }

    g.setPaintMode();

    g.dispose();
  }

  public void drawMarker(Graphics g, int x, int y, boolean stale)
  {
    // A stale marker is a hollow 5-pixel circle and a current one is a filled 7-pixel disk, both
    // centered on (x,y).
    if (stale)
    {
      g.drawOval(x - 2, y - 2, 5, 5);
    } else
    {
      g.fillOval(x - 3, y - 3, 7, 7);
    }
  }

  /**
   * Only forgets the stored positions and draws nothing; csSliderStatus keeps its values.
   */
  public void resetAllMarkers()
  {
    prevHorizSliderPos = -1;
    prevVertSliderPos = -1;

    for (int i = 0; i < 5; i++)
    {
      csSliderMarkers[0][i] = -1;
      csSliderMarkers[1][i] = -1;
    }
  }

  public double getXCoordFromPixelPos(int x)
  {
    // Reverses the tick-label mapping, e.g. pixel 250 of 500 used pixels on 0.01..1.0 gives 0.505.
    return xMin + (xMax - xMin) / xUsedLen * x;
  }

  public double getYCoordFromPixelPos(int y)
  {
    return yMin + (yMax - yMin) / yUsedLen * y;
  }

  public double[] getXLimits()
  {
    // Each call returns a new two-element array holding min then max.
    return new double[]
      {
        xMin, xMax
      };
  }

  public double[] getYLimits()
  {
    return new double[]
      {
        yMin, yMax
      };
  }

}
