/*
 * Holds the data shared by the flow objects used in animation: the mesh, the nodal stream-function
 * values and one velocity vector per element, plus a speed and unit direction derived for each
 * element. Callers supply these through the setters before a subclass tracks or animates.
 * Subclasses implement drawing, animation and clearing, and keep activeCount up to date.
 */
package gfm.topodrive;

import gfm.basic.gfmMesh;
import gfm.basic.gfmView;

import java.awt.Color;
import java.awt.Graphics;

/*************************************************************************
 * The gfmFlowObject class is an abstract class from which gfmParticleCloud
 *   and gfmFlowPaths derive.
 * This class computes the velocity directions and magnitudes from the
 *   given element velocities.
 ************************************************************************/

public abstract class gfmFlowObject {

   protected gfmTopoDriveFrame frame;
   protected gfmMesh mesh;
   protected double[] streamFunction, velocityMagnitude;
   protected double[][] velocity, velocityDirection;
   /**
    * The number of objects still moving in the current animation; only subclasses change it after
    * construction.
    */
   protected int activeCount;

   public gfmFlowObject(gfmTopoDriveFrame frameParent) {
      this.frame = frameParent;
      activeCount = 0;
   }
   public abstract void animate(double travelTime, Graphics g, gfmView dataView, Color color);
   public abstract void clear();
   public abstract void draw(Graphics g, gfmView view, Color color);
   public int getActiveCount() {
      return activeCount;
   }
   public abstract int getCount();
   public abstract void resetAnimation();
   public void setMesh(gfmMesh mesh) {
      this.mesh = mesh;
   }
   public void setStreamFunction(double[] streamFunction) {
      this.streamFunction = streamFunction;
   }
   public void setVelocity(double[][] velocity) {
      this.velocity = velocity;
      // The derived arrays are rebuilt for each new velocity set and are indexed by element, like
      // velocity.
      velocityMagnitude = new double[velocity.length];
      velocityDirection = new double[velocity.length][2];
      for(int i=0; i<velocity.length; i++) {
         // A velocity of (3, 4) gives magnitude 5 and direction (0.6, 0.8).
         velocityMagnitude[i] = Math.sqrt(velocity[i][0]*velocity[i][0]+
                                          velocity[i][1]*velocity[i][1]);
         velocityDirection[i][0] = velocity[i][0]/velocityMagnitude[i];
         velocityDirection[i][1] = velocity[i][1]/velocityMagnitude[i];
      }
   }
}
