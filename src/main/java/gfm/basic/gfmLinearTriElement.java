/*
 * Implements a linear three-node triangle. makeAB builds the constant shape-function gradients,
 * which computeDerivatives applies to nodal values, and evaluatePosition computes barycentric
 * weights for a point-in-triangle test. Both contour methods sort the three nodal values and
 * interpolate along the min–max edge plus one other edge. Node coordinates come from nodes.getNode
 * by local index 0–2, while nodal scalars are read from global arrays through nodeId.
 */
package gfm.basic;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

//
// A 3-node triangular element
//
public abstract class gfmLinearTriElement extends gfmElement
{
    /**
     * The field is linear, so its gradient is constant over the element: each component is one row
     * of B dotted with the three nodal values.
     */
    public void computeDerivatives(double nodeScalars[], double derivs[])
    {
	double B[][] = new double[2][3];
	makeAB(B);
	int i1 = nodeId[0], i2 = nodeId[1], i3 = nodeId[2];
	derivs[0] = B[0][0]*nodeScalars[i1] + B[0][1]*nodeScalars[i2] + B[0][2]*nodeScalars[i3];
	derivs[1] = B[1][0]*nodeScalars[i1] + B[1][1]*nodeScalars[i2] + B[1][2]*nodeScalars[i3];
    }

    public void draw(Graphics g, gfmView view)
    {
        for(int j=0; j<3; j++)
        {
            int j1 = j + 1;
            if(j1 == 3)
                j1 = 0;
            Point p1 = view.modelToView(nodes.getNode(j)), p2 = view.modelToView(nodes.getNode(j1));
            g.drawLine(p1.x, p1.y, p2.x, p2.y);
        }
    } 

    /**
     * Weights are solved relative to node 2. For nodes (0,0),(1,0),(0,1) and X=(0.25,0.25), det=1
     * and N=(0.5,0.25,0.25). N is filled even when the method then returns false for an outside
     * point.
     */
    public boolean evaluatePosition(double X[], double N[])
    {
	double x0[] = nodes.getNode(0), x1[] = nodes.getNode(1), x2[] = nodes.getNode(2);		
	double x02 = x0[0] - x2[0], x12 = x1[0] - x2[0],
               xx2 = X[0]  - x2[0], y02 = x0[1] - x2[1], y12 = x1[1] - x2[1], yy2 = X[1]  - x2[1]; 
	double det = x02*y12 - x12*y02; 

        // Collinear nodes give a zero determinant, so no point counts as inside.
        if(det == 0.) return false;
        N[0] = (xx2*y12 - x12*yy2)/det;
        N[1] = (x02*yy2 - xx2*y02)/det;
        N[2] = 1. - N[0] - N[1];

	if(!(N[0] >= 0. && N[0] <= 1. && N[1] >= 0. && N[1] <= 1. && N[2] >= 0. && N[2] <= 1.))
	    return false;
	return true;
    }

    public int getElementType() {return LINEAR_TRIANGULAR_ELEMENT;}

    public int getNumberOfEdges() {return 3;}

    /**
     * Row 0 of B holds dN/dx and row 1 holds dN/dy for the three nodes. det is twice the signed
     * area, and the returned area is its absolute half.
     */
    protected double makeAB(double B[][])
    {
	double x1[] = nodes.getNode(0), x2[] = nodes.getNode(1), x3[] = nodes.getNode(2);		
       	double x32 = x3[0] - x2[0], x13 = x1[0] - x3[0], x21 = x2[0] - x1[0],		
               y23 = x2[1] - x3[1], y31 = x3[1] - x1[1], y12 = x1[1] - x2[1]; 		
	double det = x13*y23 - x32*y31;		
       	double area = 0.5 * Math.abs(det);		
      					
	B[0][0] = y23 / det;		
	B[0][1] = y31 / det;		
	B[0][2] = y12 / det;		
	B[1][0] = x32 / det;		
	B[1][1] = x13 / det;		
	B[1][2] = x21 / det;		
      		
	return area;
    }

    // make one line segment that passes through 2 edges of the triangular element
    // whose end nodes have extreme values by clustering nodes by their values
    public void makeContourPrimitive(double value, double nodeScalars[], Object prim, int nodeIds[])
    {
        gfmLine p = (gfmLine)prim;
	int    id[] = new int[3];
	double u[] = new double[3], xe[] = new double[3], ye[] = new double[3];
	
	int i;

	for(i=0; i<3; i++)
	{
	    id[i] = nodeId[i];
	    u[i]  = nodeScalars[nodeId[i]];
	    double x[] = nodes.getNode(i);
	    xe[i] = x[0];
	    ye[i] = x[1];
	}
        // Selection sort puts values in ascending order, moving coordinates and ids with them so
        // each index still describes one node.
        for(i=0; i<2; i++)
	{
	    double c = u[i];
	    int ii = i;
	    for(int j=i+1; j<3; j++)
	        if(c > u[j])             // swap to reorder
	        {
                    c = u[j];
                    ii = j;
	        }
	    u[ii] = u[i];
	    u[i] = c;
	
	    double c1 = xe[ii];
	    xe[ii] = xe[i];
	    xe[i] = c1;
	
	    c1 = ye[ii];
	    ye[ii] = ye[i];
	    ye[i] = c1;
	
	    int c2 = id[ii];
	    id[ii] = id[i];
	    id[i] = c2;
        }

        // A value outside the element's range leaves p and nodeIds untouched.
        if(value < u[0] || value > u[2])
            return;

	p.x1 = ((u[2]-value)*xe[0] + (value-u[0])*xe[2])/(u[2]-u[0]);
	p.y1 = ((u[2]-value)*ye[0] + (value-u[0])*ye[2])/(u[2]-u[0]);
	nodeIds[0] = id[0];
	nodeIds[1] = id[2];
	// For sorted values (0,1,2) and value 1.5, L becomes 2, so the second point lies halfway
	// between the middle and maximum nodes. Otherwise it lies on the middle–minimum edge.
	int L = 0;
	if(value > u[1])
	  L = 2;
	p.x2 = ((u[L]-value)*xe[1] + (value-u[1])*xe[L])/(u[L]-u[1]);
	p.y2 = ((u[L]-value)*ye[1] + (value-u[1])*ye[L])/(u[L]-u[1]);
	// nodeIds ends up holding the end-node pairs of the two crossed edges.
	nodeIds[2] = id[1];
   	nodeIds[3] = id[L];
    }

    // make line segments that pass through 2 edges of the triangular element
    // whose end nodes have extreme values and the given values by linear interpolation 
    public void makeContourPrimitives(double value[], double nodeScalars[], Vector prims)
    {
	double u[] = new double[3], xe[] = new double[3], ye[] = new double[3];
	
	int i;

	for(i=0; i<3; i++)
	{
	    u[i]  = nodeScalars[nodeId[i]];
	    double x[] = nodes.getNode(i);
	    xe[i] = x[0];
	    ye[i] = x[1];
	}
        for(i=0; i<2; i++)
	{
	    double c = u[i];
	    int ii = i;
	    for(int j=i+1; j<3; j++)
	        if(c > u[j])             // swap to reorder
	        {
                    c = u[j];
                    ii = j;
	        }
	    u[ii] = u[i];
	    u[i] = c;
	
	    double c1 = xe[ii];
	    xe[ii] = xe[i];
	    xe[i] = c1;
	
	    c1 = ye[ii];
	    ye[ii] = ye[i];
	    ye[i] = c1;
        }
 
        int k;
        // Skips contour values at or below the element minimum.
        for(k=0; k<value.length; k++)
            if(value[k] > u[0])
                break;

        for(i=k; i<value.length; i++)
	{
            // Stopping at the first value reaching the maximum assumes the values are in ascending
            // order.
            if(value[i] >= u[2])
                break;

            gfmLine p = new gfmLine();
            p.x1 = ((u[2]-value[i])*xe[0] + (value[i]-u[0])*xe[2])/(u[2]-u[0]);
            p.y1 = ((u[2]-value[i])*ye[0] + (value[i]-u[0])*ye[2])/(u[2]-u[0]);

            int L = 0;
            if(value[i] > u[1])
                L = 2;
            p.x2 = ((u[L]-value[i])*xe[1] + (value[i]-u[1])*xe[L])/(u[L]-u[1]);
            p.y2 = ((u[L]-value[i])*ye[1] + (value[i]-u[1])*ye[L])/(u[L]-u[1]);
            prims.addElement(p);   
        }
    }
}
