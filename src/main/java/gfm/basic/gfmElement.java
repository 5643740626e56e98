package gfm.basic;

import java.awt.Graphics;
import java.util.Vector;

//	Element class -- an abstract class representing a mesh element
public abstract class gfmElement {
	/**
	 * The nodes are shared with the rest of the mesh, not owned by this element.
	 */
	public gfmNodes nodes;		//	pointer to collection of nodes
	public int[] nodeId;			//	nodal connectivity for this element
// ****************************************************************************
	// Codes for various element types
	public static final int LINEAR_TRIANGULAR_ELEMENT		= 21;
// ****************************************************************************
	// Assembles a local elemental matrix -- must be overriden by a subclass
	public abstract void assembleGlobal(double[] matrix, int n, Object main);
// ****************************************************************************
	// Compute derivative/areal integration of an element
	public abstract void computeDerivatives(double[] local, double[] deriv);
// ****************************************************************************
	// Draws an element into a graphics context with a view -- must be
	// overriden by a subclass
	public abstract void draw(Graphics g, gfmView view);
// ****************************************************************************
	// Returns true and local coordinates if point lies within element,
	// otherwise, returns false if the point is outside the element
	public abstract boolean evaluatePosition(double[] point, double[] local);
// ****************************************************************************
	// Get this element type
	public abstract int getElementType();
// ****************************************************************************
	// Get a specific global nodal number
	public int getNodeId(int n) {
		// n is a local index from 0 to getNumberOfNodes() - 1; the returned value is a global node
		// number.
		return(nodeId[n]);
	}
// ****************************************************************************
	// Get array of the global node ids
	public int[] getNodeIds() {
		// The internal array itself is returned, so changes made by callers alter this element.
		return(nodeId);
	}
// ****************************************************************************
	// Get a pointer to this element's collection of nodes
	public gfmNodes getNodes() {
		return(nodes);
	}
// ****************************************************************************
	// Get the number of edges of this element
	public abstract int getNumberOfEdges();
// ****************************************************************************
	// Get the number of nodes that this element has
	public int getNumberOfNodes() {
		// This throws NullPointerException until setNodeIds has been called.
		return(nodeId.length);
	}
// ****************************************************************************
	// Makes a contour line through the element for a contourValue -- must be
	// overridden by a subclass
	public abstract void makeContourPrimitive(
		double contourValue, double[] nodalValue,
		Object primitive, int[] edgeHit
	);
// ****************************************************************************
	// Construct a vector of primitives applicable to this element
	public abstract void makeContourPrimitives(
		double[] contourValues, double[] nodalValue,
		Vector contourPrimitives
	);
// ****************************************************************************
	// Set the this element's global nodal indices
	public void setNodeIds(int[] nodeId) {
		// The array is kept by reference, not copied.
		this.nodeId = nodeId;
	}
// ****************************************************************************
	// Set the collection of nodes to which this element is a part
	public void setNodes(gfmNodes nodes) {
		this.nodes = nodes;
	}
}
