/*
 * Traces flow paths as contours of the stream function through the mesh and animates a particle
 * along each path. track interpolates the stream-function value at a start point and calls
 * computeFlowPath, which walks from element to element along that contour and records points with
 * cumulative travel times. Each finished path is appended to four parallel vectors. resetAnimation
 * puts every particle at the start of its path and sets activeCount, and animate then moves each
 * particle to a given elapsed time, drawing only the newly covered stretch. draw, drawLast and
 * drawAnimatedFlowPaths repaint whole or partial paths.
 */
package gfm.topodrive;

import gfm.basic.gfmIdList;
import gfm.basic.gfmLine;
import gfm.basic.gfmNodes;
import gfm.basic.gfmPoint;
import gfm.basic.gfmView;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

/************************************************************************
 * The gfmFlowPaths class computes and animates flow paths from given
 *   starting points.
 * This class inherits gfmFlowObject and implements its abstract methods.
 ***********************************************************************/

public class gfmFlowPaths extends gfmFlowObject {

   /**
    * flowPaths holds a Vector of gfmPoint for each path, and travelTimes holds a matching Vector
    * of Double. Each pair of inner vectors has equal length, and the times never decrease along a
    * path.
    */
   protected Vector flowPaths = new Vector(), travelTimes = new Vector();
   /**
    * The current position of each path's particle, which is where animate starts drawing the next
    * stretch.
    */
   protected Vector particleLocation = new Vector();
   /**
    * For each path, the index of the point its particle is moving toward. It starts at 1 and
    * equals the point count once the particle has finished.
    */
   protected Vector approachingFlowPathPointIndex = new Vector();

   public gfmFlowPaths(gfmTopoDriveFrame frameParent) {
      super(frameParent);
   }
   public void animate(double travelTime, Graphics g, gfmView view, Color color) {
      g.setColor(color);
      for(int i=0; i<flowPaths.size(); i++) {
         Vector flowPathPoints = (Vector) flowPaths.elementAt(i);
         Vector travelTimePoints = (Vector) travelTimes.elementAt(i);
         // Only particles that have not yet reached the last point are advanced.
         int j = ((Integer) approachingFlowPathPointIndex.elementAt(i)).intValue();
         if(j<travelTimePoints.size()) {
            double t0 = ((Double) travelTimePoints.elementAt(j-1)).doubleValue();
            double t1 = ((Double) travelTimePoints.elementAt(j)).doubleValue();
            gfmPoint p0 = (gfmPoint) flowPathPoints.elementAt(j-1);
            gfmPoint p1 = (gfmPoint) flowPathPoints.elementAt(j);
            gfmPoint p = (gfmPoint) particleLocation.elementAt(i);
            // travelTime is the elapsed time since the start and is compared with the cumulative
            // point times. Each segment already passed is finished from the particle's last
            // position to its end point.
            while(t1<travelTime) {  // animate to the elapsed time
               // draw
               gfmLine line = new gfmLine(p.x, p.y, p1.x, p1.y);
               line.draw(g, view);
               // increment
               j++;
               // Reaching the last point ends this particle: activeCount drops by one and no
               // interpolation follows.
               if(j==travelTimePoints.size()) {  // deactivate the particle
                  activeCount--;
                  break;
               }
               t0 = t1;
               t1 = ((Double) travelTimePoints.elementAt(j)).doubleValue();
               p0 = p1;
               p = p1;
               p1 = (gfmPoint) flowPathPoints.elementAt(j);
            }
            // interpolate for the other part of the line segment
            double a;
            double px = p0.x, py = p0.y;
            if(j<travelTimePoints.size()) {  // still active
               // With times 0, 2 and 5, the particle approaching point 1 and travelTime 3, the
               // loop finishes segment 0-1 and moves on to segment 1-2. This gives a = (3-2)/(5-2)
               // = 1/3, one third of the way from point 1 to point 2.
               a = (travelTime-t0) / (t1-t0);
               px = p0.x + a*(p1.x-p0.x);
               py = p0.y + a*(p1.y-p0.y);
               // draw
               gfmLine line = new gfmLine(p.x, p.y, px, py);
               line.draw(g, view);
            }
            particleLocation.setElementAt(new gfmPoint(px, py), i);
            approachingFlowPathPointIndex.setElementAt(new Integer(j), i);
         }
      }
   }
   public void clear() {
      flowPaths.removeAllElements();
      travelTimes.removeAllElements();
      particleLocation.removeAllElements();
      approachingFlowPathPointIndex.removeAllElements();
   }
   /**
    * Extends the given vectors along the contour of value v, beginning at (x, y) in elementId at
    * startTime. At each step it asks the element for its contour segment and the node ids of the
    * two edges the segment crosses. It takes the end that lies along the element velocity, or
    * against it when trackDirection is -1, adds segment length over element speed to the time, and
    * moves to the neighbor that shares the exit edge's nodes. It stops when no neighbor remains,
    * and returns false after 1000 further segments.
    */
   protected boolean computeFlowPath(double x, double y, double startTime, double v, int elementId,
            int trackDirection, Vector flowPathPoints, Vector travelTimePoints) {
      gfmLine line = new gfmLine();
      int[] edgeNodeId = new int[4];
      mesh.getElement(elementId).makeContourPrimitive(v, streamFunction, line, edgeNodeId);
      double t = startTime;
      double xdir = line.x2 - line.x1;
      double ydir = line.y2 - line.y1;
      gfmIdList nodeIdList = new gfmIdList();
      double a = (xdir*velocity[elementId][0]+ydir*velocity[elementId][1])
                 *trackDirection;  // reverse trackDirection to go reverse
      // A non-negative dot product makes the x2 end the exit. The first segment is then cut to
      // start at (x, y), so only the part actually travelled is timed, and the exit edge is given
      // by edgeNodeId[2] and [3].
      if(a>=0.) {  // flow along the segment direction
         flowPathPoints.addElement(new gfmPoint(line.x2, line.y2));
         line.x1 = x;
         line.y1 = y;
         nodeIdList.addId(edgeNodeId[2]);
         nodeIdList.addId(edgeNodeId[3]);
      } else {
         flowPathPoints.addElement(new gfmPoint(line.x1, line.y1));
         line.x2 = x;
         line.y2 = y;
         nodeIdList.addId(edgeNodeId[0]);
         nodeIdList.addId(edgeNodeId[1]);
      }
      t += line.length() / velocityMagnitude[elementId];
      travelTimePoints.addElement(new Double(t));
      // These are the neighbors that share the exit-edge nodes; an empty list means the path has
      // left the mesh.
      gfmIdList elementIdList = mesh.getNeighborsUsingNodes(elementId, nodeIdList);
      int numSegment = 0;
      while(elementIdList.getNumberOfIds()>0) {
         // Only the first neighbor is followed.
         elementId = elementIdList.getId(0);
         // get the flow segment
         line = new gfmLine();
         mesh.getElement(elementId).makeContourPrimitive(v, streamFunction, line, edgeNodeId);
         xdir = line.x2 - line.x1;
         ydir = line.y2 - line.y1;
         a = (xdir*velocity[elementId][0]+ydir*velocity[elementId][1])
             *trackDirection;  // reverse trackDirection to go reverse
         nodeIdList.deleteAllIds();
         if(a>=0.) {  // flow along the segment direction
            flowPathPoints.addElement(new gfmPoint(line.x2, line.y2));
            nodeIdList.addId(edgeNodeId[2]);
            nodeIdList.addId(edgeNodeId[3]);
         } else {
            flowPathPoints.addElement(new gfmPoint(line.x1, line.y1));
            nodeIdList.addId(edgeNodeId[0]);
            nodeIdList.addId(edgeNodeId[1]);
         }
         t += line.length() / velocityMagnitude[elementId];
         travelTimePoints.addElement(new Double(t));
         elementIdList = mesh.getNeighborsUsingNodes(elementId, nodeIdList);
         if(++numSegment == 1000)  // can't finish the flow path for some reason
            return false;
      }
      // if tracking backward, reverse the order of the points and times
      if(trackDirection==-1) {
         gfmPoint p;
         Double T;
         int size = flowPathPoints.size();
         for(int i=0; i<size/2; i++) {
            // switch points
            p = (gfmPoint) flowPathPoints.elementAt(i);
            flowPathPoints.setElementAt(flowPathPoints.elementAt(size-i-1), i);
            flowPathPoints.setElementAt(p, size-i-1);
            // switch times
            T = (Double) travelTimePoints.elementAt(i);
            travelTimePoints.setElementAt(travelTimePoints.elementAt(size-i-1), i);
            travelTimePoints.setElementAt(T, size-i-1);
         }
         // reverse time
         double maxT = ((Double) travelTimePoints.firstElement()).doubleValue();
         for(int i=0; i<size; i++) {
            t = ((Double) travelTimePoints.elementAt(i)).doubleValue();
            travelTimePoints.setElementAt(new Double(maxT-t), i);
         }
      }
      return true;
   }
   public void draw(Graphics g, gfmView view, Color color) {
      g.setColor(color);
      for(int i=0; i<flowPaths.size(); i++) {
         Vector flowPathPoints = (Vector) flowPaths.elementAt(i);
         int j;
         for(j=0; j<flowPathPoints.size()-1; j++) {
            gfmPoint p0 = (gfmPoint) flowPathPoints.elementAt(j);
            gfmPoint p1 = (gfmPoint) flowPathPoints.elementAt(j+1);
            gfmLine line = new gfmLine(p0.x, p0.y, p1.x, p1.y);
            line.draw(g, view);
         }
      }
   }
   public void drawAnimatedFlowPaths(Graphics g, gfmView view, Color color) {
      g.setColor(color);
      for(int i=0; i<flowPaths.size(); i++) {
         // k is the last point already passed. Segments up to k are drawn whole, followed by a
         // line from k to the particle's current position, which repaints the progress animate has
         // made.
         int k = ((Integer) approachingFlowPathPointIndex.elementAt(i)).intValue()-1;
         Vector flowPathPoints = (Vector) flowPaths.elementAt(i);
         int j;
         for(j=0; j<k; j++) {
            gfmPoint p0 = (gfmPoint) flowPathPoints.elementAt(j);
            gfmPoint p1 = (gfmPoint) flowPathPoints.elementAt(j+1);
            gfmLine line = new gfmLine(p0.x, p0.y, p1.x, p1.y);
            line.draw(g, view);
         }
         gfmPoint p0 = (gfmPoint) flowPathPoints.elementAt(k);
         gfmPoint p1 = (gfmPoint) particleLocation.elementAt(i);
         gfmLine line = new gfmLine(p0.x, p0.y, p1.x, p1.y);
         line.draw(g, view);
      }
   }
   public void drawLast(Graphics g, gfmView view, Color color) {
      g.setColor(color);
      Vector flowPathPoints = (Vector) flowPaths.lastElement();
      for(int j=0; j<flowPathPoints.size()-1; j++) {
         gfmPoint p0 = (gfmPoint) flowPathPoints.elementAt(j);
         gfmPoint p1 = (gfmPoint) flowPathPoints.elementAt(j+1);
         gfmLine line = new gfmLine(p0.x, p0.y, p1.x, p1.y);
         line.draw(g, view);
      }
   }
   public int getCount() {
      return flowPaths.size();
   }
   /**
    * This must run before animating, because track adds new paths at index 1 without raising
    * activeCount, and activeCount is raised only here.
    */
   public void resetAnimation() {
      for(int i=0; i<flowPaths.size(); i++) {
         Vector flowPathPoints = (Vector) flowPaths.elementAt(i);
         // The stored location is the path's own first point object; animate later replaces this
         // entry rather than changing the point.
         particleLocation.setElementAt(flowPathPoints.firstElement(), i);
         approachingFlowPathPointIndex.setElementAt(new Integer(1), i);
      }
      activeCount = flowPaths.size();
   }
   public boolean track(double x, double y, int trackDirection) {
      // trackDirection is 1 (forward), -1 (backward) or 0 (forward and backward)
      if(mesh==null || streamFunction==null || velocity==null)
         return true;
      double[] cp = new double[2];
      cp[0] = x;
      cp[1] = y;
      int elementId = mesh.getIdOfElementContainingPoint(cp);
      // A start point outside the mesh gives -1, adds nothing and still returns true.
      if(elementId==-1)
         return true;
      // move the starting point a bit off the node
      gfmNodes nodes = mesh.getElement(elementId).getNodes();
      int nn = nodes.getNumberOfNodes();
      for(int i=0; i<nn; i++) {
         double[] c = nodes.getNode(i);
         // A start on a vertex moves by 0.001 of the sum of the vectors to its two adjacent
         // vertices: at (0, 0) with neighbors (1, 0) and (0, 1), it moves to (0.001, 0.001).
         if(c[0]==x && c[1]==y) {  // the starting point lies on this vertex
            double[] c0 = nodes.getNode((i+nn-1)%nn);
            double[] c1 = nodes.getNode((i+1)%nn);
            x = x + 0.001*((c0[0]-x) + (c1[0]-x));
            y = y + 0.001*((c0[1]-y) + (c1[1]-y));
            cp[0] = x;
            cp[1] = y;
            break;
         }
      }
      // now computes flow path tracking
      Vector flowPathPoints = new Vector(), travelTimePoints = new Vector();
      flowPathPoints.addElement(new gfmPoint(x, y));
      travelTimePoints.addElement(new Double(0.));
      // first point of the flow path is the input location
      // compute the contour value
      int[] nodeId = mesh.getNodeIdsOfElement(elementId);
      double[] shapeFunction = new double[nodeId.length];
      mesh.getElement(elementId).evaluatePosition(cp, shapeFunction);
      // The stream-function value at the start, interpolated from the element's node values with
      // its shape functions, picks the contour the path follows.
      double v = 0.;
      for(int i=0; i<nodeId.length; i++)
         v += streamFunction[nodeId[i]] * shapeFunction[i];
      boolean result;
      if(trackDirection!=0) {
         result = computeFlowPath(x, y, 0., v, elementId,
                                  trackDirection, flowPathPoints, travelTimePoints);
      } else {
         // For both directions the backward part is traced first, so after its reversal the start
         // point is last. The forward part then continues from that point with the backward part's
         // end time as startTime, which keeps a single time-ordered path.
         result = computeFlowPath(x, y, 0., v, elementId,
                                  -1, flowPathPoints, travelTimePoints);
         if(result) {
            double t = ((Double) travelTimePoints.lastElement()).doubleValue();
            result = computeFlowPath(x, y, t, v, elementId,
                                     1, flowPathPoints, travelTimePoints);
         }
      }
      // A failed trace is dropped entirely, including any backward part already computed.
      if(result) {
         flowPaths.addElement(flowPathPoints);
         travelTimes.addElement(travelTimePoints);
         particleLocation.addElement(flowPathPoints.firstElement());
         approachingFlowPathPointIndex.addElement(new Integer(1));
      }
      return result;
   }
}
