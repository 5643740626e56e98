package gfm.topodrive;

import gfm.basic.gfmPoint;
import gfm.basic.gfmView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/************************************************************************
 * The gfmParticleCloud class moves particles with the element
 *   velocities. A particle that leaves the grid stops.
 * This class inherits gfmFlowObject and implements its abstract methods.
 ***********************************************************************/

public class gfmParticleCloud extends gfmFlowObject {

   /**
    * Parallel lists with one entry per particle: where it started, where it is, and the element
    *   it is in, -1 once it has stopped.
    */
   protected Vector startPoints = new Vector(), points = new Vector(), elementIds = new Vector();
   /**
    * Total time at the last animate call; animate moves the particles by the difference.
    */
   protected double lastTravelTime;

   public gfmParticleCloud(gfmTopoDriveFrame frameParent) {
      super(frameParent);
   }
   /**
    * Adds a particle at (x, y) if the point lies in the grid.
    */
   public void addParticle(double x, double y) {
      int elementId = mesh.getIdOfElementContainingPoint(new double[] {x, y});
      // A point outside the grid is dropped, so the three lists stay the same length.
      if(elementId==-1) return;
      startPoints.addElement(new gfmPoint(x, y));
      points.addElement(new gfmPoint(x, y));
      elementIds.addElement(new Integer(elementId));
      // activeCount counts the particles that have not stopped.
      activeCount++;
   }
   /**
    * travelTime is the total elapsed time in seconds; every active particle moves on by the time
    *   since the last call.
    */
   public void animate(double travelTime, Graphics g, gfmView view, Color color) {
      // Calls at 100 s and then 250 s move the particles by 150 s.
      double dt = travelTime - lastTravelTime;
      lastTravelTime = travelTime;
      for(int i=0; i<points.size(); i++)
         if(getElementId(i)!=-1)
            moveParticle(i, dt);
      // All particles are drawn, stopped ones at the last point they reached.
      draw(g, view, color);
   }
   public void clear() {
      startPoints.removeAllElements();
      points.removeAllElements();
      elementIds.removeAllElements();
      activeCount = 0;
   }
   public void draw(Graphics g, gfmView view, Color color) {
      g.setColor(color);
      for(int i=0; i<points.size(); i++) {
         Point p = view.modelToView(getPoint(i).x, getPoint(i).y);
         // A 3x3 pixel square centred on the particle.
         g.fillRect(p.x-1, p.y-1, 3, 3);
      }
   }
   public int getCount() {
      return points.size();
   }
   protected int getElementId(int i) {
      return ((Integer) elementIds.elementAt(i)).intValue();
   }
   protected gfmPoint getPoint(int i) {
      return (gfmPoint) points.elementAt(i);
   }
   /**
    * Moves particle i with its element's velocity for dt seconds.
    */
   protected void moveParticle(int i, double dt) {
      int e = getElementId(i);
      moveParticleTo(i, getPoint(i).x + velocity[e][0]*dt, getPoint(i).y + velocity[e][1]*dt);
   }
   /**
    * Moves particle i to (x, y), or stops it where it is if (x, y) is outside the grid.
    */
   protected void moveParticleTo(int i, double x, double y) {
      int elementId = mesh.getIdOfElementContainingPoint(new double[] {x, y});
      // The point keeps its last position inside the grid, and element -1 marks it as stopped, so
      // animate skips it.
      if(elementId==-1)
         activeCount--;
      else
         points.setElementAt(new gfmPoint(x, y), i);
      elementIds.setElementAt(new Integer(elementId), i);
   }
   /**
    * Puts every particle back at its starting point, active again.
    */
   public void resetAnimation() {
      lastTravelTime = 0.;
      for(int i=0; i<points.size(); i++) {
         gfmPoint p = (gfmPoint) startPoints.elementAt(i);
         // The start point object is shared with startPoints; moveParticleTo puts in a new point
         // rather than changing it, so the start stays intact.
         points.setElementAt(p, i);
         // The element is looked up again, since a stopped particle holds -1.
         elementIds.setElementAt(new Integer(mesh.getIdOfElementContainingPoint(new double[] {p.x, p.y})), i);
      }
      // Every particle counts as active again.
      activeCount = points.size();
   }
}
