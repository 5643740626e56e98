/*
 * Paints the animation display as a static background of property zones, stream-function contours
 * and the mesh boundary, with the current flow object on top. draw renders the full picture and
 * pushes the static layers to the view's backdrop. drawOnTopOfCurrentDisplay advances the flow
 * object to the frame's current travel time at each animation step.
 */
package gfm.topodrive;

import gfm.basic.gfmGraphicalDataView;
import gfm.basic.gfmView;

import java.awt.Color;
import java.awt.Graphics;

/************************************************************************
 * The gfmAnimationView class is used by gfmTopoDriveFrame to show
 *   flow animation, with the spatial position of flow objects in time.
 ***********************************************************************/

public class gfmAnimationView extends gfmGraphicalDataView implements gfmTopoDriveConstants {

   protected gfmTopoDriveFrame frame;

   public gfmAnimationView(gfmView view, gfmTopoDriveFrame frame) {
      super(view);
      this.frame = frame;
   }
   public void draw(Graphics g) {
      frame.getFlowModel().drawPropertyZones(g, view);
      // Contours are white when doc.fgen is set, or when randomize is off and the last choice was
      // "fgen"; otherwise they are light gray.
      if(frame.doc.fgen || (!frame.doc.randomize &&
            frame.doc.lastChoice!=null && frame.doc.lastChoice.equals("fgen")))
	         frame.getFlowModel().drawContours(g, view, Color.white);
      else
	         frame.getFlowModel().drawContours(g, view, Color.lightGray);
      frame.getMesh().drawBoundary(g);
      // This comes after the static layers and before the flow object is drawn.
      view.drawMemoryImageToBackdrop();
      if(frame.getFlowObject() instanceof gfmFlowPaths)
         ((gfmFlowPaths) frame.getFlowObject()).drawAnimatedFlowPaths(g, view, Color.black);
      else
         frame.getFlowObject().draw(g, view, Color.black);
   }
   public void drawOnTopOfCurrentDisplay(Graphics g) {
      // Particles are drawn at new positions on each step, so the backdrop is painted first to
      // erase the old ones. Flow paths skip this step because their animate adds only new segments
      // to what is already shown.
      if(frame.getFlowObject() instanceof gfmParticleCloud)
         g.drawImage(view.getBackdrop(), 0, 0, view);
      double travelTimeInSec = frame.getTravelTimeInSec();
      frame.getFlowObject().animate(travelTimeInSec, g, view, Color.black);
   }
}
