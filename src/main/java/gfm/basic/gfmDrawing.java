package gfm.basic;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Point;

//	gfmDrawing canvas mapping between model and view (pixel) coordinates
public abstract class gfmDrawing extends Canvas {
	protected int drawingWidthInPixels = 600;	//	drawing width in pixels
	protected int drawingHeightInPixels = 300;//	drawing height in pixels
	/**
	 * Each scale factor is the model distance covered by one pixel and is used as a divisor in
	 * modelToView, so it must not be zero.
	 */
	protected double modelDistancePerPixelX,	//	#units model space/pixel in x
						  modelDistancePerPixelY;	//	#units model space/pixel in y

	//	View to Model (0,0)
	//	In terms of pixels, where is the origin (0,0,0) of model?
	protected int xOriginInPixels = 50,
					  yOriginInPixels = drawingHeightInPixels - xOriginInPixels;
// ****************************************************************************
	// Constructor and initialization
	public gfmDrawing() {
		// Set the model distance per pixels
		modelDistancePerPixelX = 1.0;
		modelDistancePerPixelY = 1.0;
	}
// ****************************************************************************
	// Get the width and height of drawing the area in pixels
	public int getDrawingWidthInPixels() {
		return(drawingWidthInPixels);
	}
	public int getDrawingHeightInPixels() {
		return(drawingHeightInPixels);
	}
// ****************************************************************************
	// Get this drawing canvas's preferred minimum size
	public Dimension getMinimumSize() {
		return( new Dimension(drawingWidthInPixels,drawingHeightInPixels) );
	}
// ****************************************************************************
	// Get the number of model distance units per pixel
	public double getModelDistancePerPixelX() {
		return(modelDistancePerPixelX);
	}
	public double getModelDistancePerPixelY() {
		return(modelDistancePerPixelY);
	}
// ****************************************************************************
	// Get the this drawing canvas's preferred size
	public Dimension getPreferredSize() {
		return( new Dimension(drawingWidthInPixels,drawingHeightInPixels) );
	}
// ****************************************************************************
	// Get the x, y locations of the view origin in pixels
	public int getXOriginInPixels() {
		return(xOriginInPixels);
	}
	public int getYOriginInPixels() {
		return(yOriginInPixels);
	}
// ****************************************************************************
	// Set the drawing height and width in pixels
	public void setDrawingSizeInPixels(int width, int height) {
		drawingWidthInPixels = width;
		drawingHeightInPixels = height;
	}
// ****************************************************************************
	// Set the model origin in terms of view pixels
	public void setOriginInPixels(int xo, int yo) {
		xOriginInPixels = xo;
		yOriginInPixels = yo;
	}
// ****************************************************************************
	// Set the number of model space distances per pixels
	public void setModelDistancePerPixel(double px, double py) {
		modelDistancePerPixelX = px;
		modelDistancePerPixelY = py;
	}
// ****************************************************************************
	// Transform model to view space
	public Point modelToView(double x, double y) {
		// Model y grows upward while pixel y grows downward, hence the subtraction for iy.
		// Example: with scale 1 and origin (50, 250), model (10, 20) maps to pixel (60, 230).
		int ix = ((int)Math.round(x/modelDistancePerPixelX)) + xOriginInPixels;
		int iy = yOriginInPixels - ((int)Math.round(y/modelDistancePerPixelY));
		return( new Point(ix,iy) );
	}
	public Point modelToView(double[] x) {
		// Only the first two entries of x are read.
		return( modelToView(x[0],x[1]) );
	}
// ****************************************************************************
	// Transform view to model space
	public double[] viewToModel(Point p) {
		double[] w = new double[2];
		// This is the inverse of modelToView apart from the rounding; pixel (60, 230) maps back to
		// (10, 20).
		w[0] = (p.x - xOriginInPixels) * modelDistancePerPixelX;
		w[1] = (yOriginInPixels - p.y) * modelDistancePerPixelY;
		return(w);
	}
	public double[] viewToModel(int i, int j) {
		return(viewToModel(new Point(i,j)));
	}
// ****************************************************************************
	// Zoom the view
	public void zoom(double factor) {
		// Scale drawing area
		drawingWidthInPixels = (int)Math.round(drawingWidthInPixels*factor);
		// Example: factor 2 turns 600 by 300 into 1200 by 600.
		drawingHeightInPixels = (int)Math.round(drawingHeightInPixels*factor);

		// Scale view origin
		xOriginInPixels = (int)Math.round(xOriginInPixels*factor);
		yOriginInPixels = (int)Math.round(yOriginInPixels*factor);

		// Scale model distance per pixel
		modelDistancePerPixelX /= factor;
		modelDistancePerPixelY /= factor;
	}

}
