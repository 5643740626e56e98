/*
 * Draws the flow model's property zones, then its contours, then the mesh boundary, so each later
 * layer stays on top of the earlier ones.
 */
package gfm.topodrive;

import gfm.basic.gfmGraphicalDataView;
import gfm.basic.gfmView;

import java.awt.Color;
import java.awt.Graphics;

/************************************************************************
 * The gfmHeadView class shows the head contours over the property zones.
 ***********************************************************************/

public class gfmHeadView extends gfmGraphicalDataView {

   protected gfmTopoDriveFrame frame;

   public gfmHeadView(gfmView view, gfmTopoDriveFrame frame) {
      super(view);
      this.frame = frame;
   }
   public void draw(Graphics g) {
      frame.getFlowModel().drawPropertyZones(g, view);
      // White contours stand out on the Fgen92 color field, black ones on the property colors.
      frame.getFlowModel().drawContours(g, view, frame.doc.isFgenInForce() ? Color.white : Color.black);
      frame.getMesh().drawBoundary(g);
   }
}
