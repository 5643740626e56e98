package gfm.basic;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

//	gfmContour class
public class gfmContour {
	protected gfmMesh mesh;			//	reference to a mesh of finite elements
	protected double [] nodalValue;	//	reference to a nodal values
	/**
	 * Primitives are appended by elements and cast back to gfmLine in draw, so only gfmLine
	 * objects may be added.
	 */
	protected Vector contourPrimitives= new Vector();	//	contours of objects
// ****************************************************************************
	// Erase any contour primitives
	public void clear() {
		// clear empties the list but keeps the same Vector, so draw stays valid afterwards.
		if (contourPrimitives != null)
			contourPrimitives.removeAllElements();
	}
// ****************************************************************************
	// Draw contour primitives
	public void draw(Graphics g, gfmView view, Color color) {
		// Nothing to draw without contour primitives
		if (contourPrimitives == null)
			return;

		g.setColor(color);

		// Draw all the contour elements
		for (int i=0; i<contourPrimitives.size(); i++) {
			// The cast fails with ClassCastException if any element added a primitive that is not
			// a gfmLine.
			gfmLine line = (gfmLine)contourPrimitives.elementAt(i);
			line.draw(g, view);
		}
	}
// ****************************************************************************
	// Make contours
	public void makeContours(double[] contourValue) {
		// Make sure we have a given nodal values and mesh
		if (mesh == null || nodalValue == null)
			return;

		// Get the contour values to draw
		double[] cv = new double[contourValue.length];
		// The caller's array is copied so that sorting does not reorder it.
		for (int i=0; i<contourValue.length; i++) {
			cv[i] = contourValue[i];
		}
		// Elements receive the contour values in ascending order.
		gfmMath.sort(cv);

		// Loop over all elements of mesh and make primitive contours
		for (int i=0; i<mesh.getNumberOfElements(); i++) {
			// Primitives accumulate onto the existing list; call clear first to avoid drawing
			// duplicates.
			mesh.getElement(i).makeContourPrimitives
			(
				cv, nodalValue,
				contourPrimitives
			);
		}
	}
// ****************************************************************************
	// Set the contour mesh
	public void setMesh(gfmMesh mesh) {
		this.mesh = mesh;
	}
// ****************************************************************************
	// Set the nodal values
	public void setNodalValues(double[] nodalValue) {
		this.nodalValue = nodalValue;
	}
}
