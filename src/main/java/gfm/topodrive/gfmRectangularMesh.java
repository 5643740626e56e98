package gfm.topodrive;

import gfm.basic.gfmElement;
import gfm.basic.gfmIdList;
import gfm.basic.gfmMesh;
import gfm.basic.gfmNodes;
import gfm.basic.gfmView;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/************************************************************************
 * The gfmRectangularMesh class is a grid of numColumn x numRow cells,
 *   each cut into two triangles. Nodes run column by column, numRow+1 a
 *   column from the bottom; cell k (column k/numRow, row k%numRow from
 *   the bottom) is elements 2k, holding its right edge, and 2k+1,
 *   holding its left edge.
 ***********************************************************************/

public class gfmRectangularMesh extends gfmMesh {

   protected double length, height;
   protected Vector domainTop;
   protected int numColumn, numRow;
   protected gfmLinearTriangle[] elements = new gfmLinearTriangle[0];
   protected int[][] elementsUsingNode;

   public gfmRectangularMesh(gfmView view) {
      super(view);
   }
   /**
    * Each column's nodes are spread evenly from 0 up to the domain top at its x.
    */
   public void create(int numColumn, int numRow) {
      this.numColumn = numColumn;
      this.numRow = numRow;
      // Node of column c and row r is c*(numRow+1)+r: with numRow 10, column 2 row 3 is node 25.
      double[][] coords = new double[(numColumn+1)*(numRow+1)][];
      for(int c=0; c<=numColumn; c++) {
         // Each column is stretched to its own top: with top 20 and numRow 10, row 3 sits at y 6.
         double x = length*c/numColumn, top = getDomainTop(x);
         for(int r=0; r<=numRow; r++)
            coords[c*(numRow+1)+r] = new double[] {x, top*r/numRow};
      }
      setNodes(new gfmNodes(coords));
      elements = new gfmLinearTriangle[2*numColumn*numRow];
      int[] count = new int[coords.length];
      // Six slots suffice because a node is corner to at most six triangles: both of the cell it
      // is bottom left of and of the cell it is top right of, and one each of the cells it is
      // bottom right and top left of.
      elementsUsingNode = new int[coords.length][6];
      for(int k=0; k<numColumn*numRow; k++) {
         // Both triangles share the cell's diagonal from bottom left to top right, so each stays
         // counterclockwise.
         int[] cell = getNodeIdsOfElementForFgen(2*k, 0, 0);
         elements[2*k] = new gfmLinearTriangle(2*k, new int[] {cell[0], cell[1], cell[2]}, nodes);
         elements[2*k+1] = new gfmLinearTriangle(2*k+1, new int[] {cell[0], cell[2], cell[3]}, nodes);
         for(int e=2*k; e<2*k+2; e++)
            for(int i=0; i<3; i++) {
               int n = elements[e].getNodeId(i);
               elementsUsingNode[n][count[n]++] = e;
            }
      }
      // Each list is trimmed to its count, so getElementsUsingNode returns no unused zero slots.
      for(int n=0; n<coords.length; n++) {
         int[] ids = new int[count[n]];
         System.arraycopy(elementsUsingNode[n], 0, ids, 0, count[n]);
         elementsUsingNode[n] = ids;
      }
      // the band width is cached by gfmMesh
      halfBandWidth = 0;
      bandWidth = 0;
   }
   public void drawBoundary(Graphics g) {
      g.setColor(boundaryColor);
      // bottom and top follow the columns, the sides are straight
      for(int c=0; c<numColumn; c++) {
         // A column's bottom node is c*(numRow+1) and its top node that plus numRow.
         drawLine(g, c*(numRow+1), (c+1)*(numRow+1));
         drawLine(g, c*(numRow+1)+numRow, (c+1)*(numRow+1)+numRow);
      }
      // The left and right sides are straight, so one line from bottom to top node draws each.
      drawLine(g, 0, numRow);
      drawLine(g, numColumn*(numRow+1), numColumn*(numRow+1)+numRow);
   }
   protected void drawLine(Graphics g, int n1, int n2) {
      Point p1 = view.modelToView(getNode(n1)), p2 = view.modelToView(getNode(n2));
      g.drawLine(p1.x, p1.y, p2.x, p2.y);
   }
   public void drawMesh(Graphics g) {
      g.setColor(meshColor);
      for(int i=0; i<elements.length; i++)
         elements[i].draw(g, view);
   }
   public gfmElement getElement(int id) {
      return elements[id];
   }
   public gfmIdList getElementsUsingNode(int nodeId) {
      gfmIdList idList = new gfmIdList();
      for(int i=0; i<elementsUsingNode[nodeId].length; i++)
         idList.addId(elementsUsingNode[nodeId][i]);
      return idList;
   }
   public int getElementType(int id) {
      return gfmElement.LINEAR_TRIANGULAR_ELEMENT;
   }
   public int[] getNodeIdsOfElement(int id) {
      return elements[id].getNodeIds();
   }
   /**
    * The corners of the cell that holds the element, counterclockwise from its bottom left; the
    *   cell is the unit of the Fgen92 field whatever the options.
    */
   public int[] getNodeIdsOfElementForFgen(int id, int option, int connectionOption) {
      // With numRow 10, id 25 is cell 12, column 1, row 2: bl is 13 and br 24, giving {13, 24, 25,
      // 14}. The options are not used.
      int bl = id/2/numRow*(numRow+1) + id/2%numRow, br = bl+numRow+1;
      return new int[] {bl, br, br+1, bl+1};
   }
   public int getNumberOfColumns() {
      return numColumn;
   }
   public int getNumberOfElements() {
      return elements.length;
   }
   public int getNumberOfRows() {
      return numRow;
   }
   /**
    * Height of the top line at x, interpolated between its points; the domain height if no top
    *   line is set.
    */
   protected double getDomainTop(double x) {
      if(domainTop==null || domainTop.size()==0)
         return height;
      // Points are taken in order of x. A single point gives its height everywhere; past either
      // end the nearest segment is extended; equal x on a segment gives the later height. Points
      // (0, 10) and (50, 20) give 15 at x 25.
      double[] p0 = (double[]) domainTop.firstElement();
      for(int i=1; i<domainTop.size(); i++) {
         double[] p1 = (double[]) domainTop.elementAt(i);
         if(x<=p1[0] || i==domainTop.size()-1)
            return p1[0]==p0[0] ? p1[1] : p0[1] + (x-p0[0])*(p1[1]-p0[1])/(p1[0]-p0[0]);
         p0 = p1;
      }
      return p0[1];
   }
   public void setDomain(double length, double height) {
      this.length = length;
      this.height = height;
   }
   public void setDomainTop(Vector domainTop) {
      this.domainTop = domainTop;
   }
}
