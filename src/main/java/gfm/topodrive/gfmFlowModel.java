package gfm.topodrive;

import gfm.basic.gfmContour;
import gfm.basic.gfmLineValue;
import gfm.basic.gfmMath;
import gfm.basic.gfmMesh;
import gfm.basic.gfmNodeValue;
import gfm.basic.gfmView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/************************************************************************
 * The gfmFlowModel class is the part shared by gfmHeadModel and
 *   gfmStreamFunctionModel: it solves div(c grad u) = 0 on the mesh
 *   with fixed nodal values and given line fluxes, where the element
 *   coefficient c comes from the element's conductivity.
 ***********************************************************************/

public abstract class gfmFlowModel {

   protected static final double FIXED = 1.e30;  // diagonal that holds a fixed value

   protected gfmMesh mesh;
   protected gfmTopoDriveFrame frame;
   protected Color[] propertyColor;
   protected int[] propertyIndex;
   protected double[] cData, fgenHydrCond, conductivity, porosity;
   protected gfmNodeValue[] boundaryValue;
   protected gfmLineValue[] boundaryFlux;
   protected int numBoundaryValue, numBoundaryFlux;
   protected double[] values;
   protected double[][] velocity;
   protected gfmContour contour = new gfmContour();

   public void clear() {
      values = null;
      velocity = null;
      contour.clear();
      numBoundaryValue = 0;
      numBoundaryFlux = 0;
   }
   public void drawContours(Graphics g, gfmView view, Color color) {
      contour.draw(g, view, color);
   }
   /**
    * Fills each cell in its property color, or, while the Fgen92 field is in force, in the Fgen92
    *   window's color for its log K scaled between the field's minimum and maximum.
    */
   public void drawPropertyZones(Graphics g, gfmView view) {
      boolean fgen = frame.doc.isFgenInForce();
      double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
      // The range is needed only while the Fgen92 field is in force; otherwise min and max go
      // unused.
      for(int i=0; fgen && i<cData.length; i++) {
         min = Math.min(min, cData[i]);
         max = Math.max(max, cData[i]);
      }
      // Only even element ids are visited; each one gives the outline filled for one cell.
      for(int i=0; i<mesh.getNumberOfElements(); i+=2) {
         if(fgen)
            g.setColor(frame.getFgenColor(max>min ? (float) ((cData[i]-min)/(max-min)) : 0f));
         else
            g.setColor(propertyColor[propertyIndex[i]]);
         int[] nodeId = mesh.getNodeIdsOfElementForFgen(i, 0, 0);
         int[] x = new int[nodeId.length], y = new int[nodeId.length];
         for(int j=0; j<nodeId.length; j++) {
            Point p = view.modelToView(mesh.getNode(nodeId[j]));
            x[j] = p.x;
            y[j] = p.y;
         }
         g.fillPolygon(x, y, nodeId.length);
      }
   }
   /**
    * The coefficient of element id in the equation solved.
    */
   public abstract double getCoefficient(int id);
   public double getConductivity(int id) {
      // Under Fgen92 the conductivity is per element; otherwise the element takes its property's
      // value.
      return frame.doc.isFgenInForce() ? fgenHydrCond[id] : conductivity[propertyIndex[id]];
   }
   public double[] getValues() {
      return values;
   }
   public double[][] getVelocity() {
      return velocity;
   }
   /**
    * Contours at n-1 values evenly spaced between the smallest and largest nodal value.
    */
   public void makeNContours(int n) {
      // values must have been solved first; min and max come from all nodes.
      double min = values[0], max = values[0];
      for(int i=1; i<values.length; i++) {
         min = Math.min(min, values[i]);
         max = Math.max(max, values[i]);
      }
      double[] contourValue = new double[n-1];
      for(int i=1; i<n; i++)
         contourValue[i-1] = min + (max-min)*i/n;
      contour.clear();
      contour.setMesh(mesh);
      contour.setNodalValues(values);
      contour.makeContours(contourValue);
   }
   public void setBoundaryFlux(int n, gfmLineValue[] boundaryFlux) {
      numBoundaryFlux = n;
      this.boundaryFlux = boundaryFlux;
   }
   public void setBoundaryValue(int n, gfmNodeValue[] boundaryValue) {
      numBoundaryValue = n;
      this.boundaryValue = boundaryValue;
   }
   public void setCData(double[] cData) {
      this.cData = cData;
   }
   public void setConductivity(double[] conductivity) {
      this.conductivity = conductivity;
   }
   public void setFgenHydrCond(double[] fgenHydrCond) {
      this.fgenHydrCond = fgenHydrCond;
   }
   public void setFrame(gfmTopoDriveFrame frame) {
      this.frame = frame;
   }
   public void setMesh(gfmMesh mesh) {
      this.mesh = mesh;
   }
   public void setPorosity(double[] porosity) {
      this.porosity = porosity;
   }
   public void setPropertyColor(Color[] propertyColor) {
      this.propertyColor = propertyColor;
   }
   public void setPropertyIndex(int[] propertyIndex) {
      this.propertyIndex = propertyIndex;
   }
   /**
    * Assembles the element matrices into a symmetric band matrix, adds half of each line flux
    *   times the line length to its two end nodes, holds the fixed values through a large
    *   diagonal, and solves for the nodal values.
    */
   public void solve() {
      int numNode = mesh.getNumberOfNodes(), n = mesh.getHalfBandWidth();
      // Band storage: row i holds entries (i, i) to (i, i+n-1), so entry (i, j) with j >= i sits
      // at i*n + j-i.
      double[] matrix = new double[numNode*n];
      // values serves as the right-hand side, which symBandSolver turns into the nodal values.
      values = new double[numNode];
      for(int i=0; i<mesh.getNumberOfElements(); i++)
         mesh.getElement(i).assembleGlobal(matrix, n, this);
      for(int i=0; i<numBoundaryFlux; i++) {
         gfmLineValue f = boundaryFlux[i];
         // A flux of 2 along a line of length 3 gives each end node 3.
         double q = 0.5 * f.value
                    * gfmMath.distanceBetweenTwoPoints(mesh.getNode(f.nodeId1), mesh.getNode(f.nodeId2));
         values[f.nodeId1] += q;
         values[f.nodeId2] += q;
      }
      for(int i=0; i<numBoundaryValue; i++) {
         // A fixed node's equation becomes FIXED*u plus small terms = FIXED*value, so u comes out
         // at value; fixed values go in after the fluxes and replace them at shared nodes.
         matrix[boundaryValue[i].nodeId*n] = FIXED;
         values[boundaryValue[i].nodeId] = FIXED * boundaryValue[i].value;
      }
      gfmMath.symBandSolver(matrix, values, numNode, n);
   }
   /**
    * Velocity of each element from its Darcy flux: flux / porosity.
    */
   protected void setVelocityFromFlux(double[][] flux) {
      // Porosity 0.25 turns a flux of 1e-6 m/s into a velocity of 4e-6 m/s.
      velocity = new double[flux.length][2];
      for(int i=0; i<flux.length; i++) {
         double n = porosity[propertyIndex[i]];
         velocity[i][0] = flux[i][0]/n;
         velocity[i][1] = flux[i][1]/n;
      }
   }
}
