/*
 * Displays flow paths over a background of property zones, contours and the mesh boundary, and
 * turns mouse presses into requests to track new paths. A press is converted to model coordinates
 * and handed to the frame. drawOnTopOfCurrentDisplay draws only the most recently added path, so a
 * newly tracked path appears without the others being repainted.
 */
package gfm.topodrive;

import gfm.basic.gfmGraphicalDataView;
import gfm.basic.gfmView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/************************************************************************
 * The gfmFlowPathView class is used by gfmTopoDriveFrame to show
 *   flow paths in the flow field.
 ***********************************************************************/

public class gfmFlowPathView extends gfmGraphicalDataView implements gfmTopoDriveConstants {

   protected gfmTopoDriveFrame frame;

   public gfmFlowPathView(gfmView view, gfmTopoDriveFrame frame) {
      super(view);
      this.frame = frame;
   }
   public void draw(Graphics g) {
      frame.getFlowModel().drawPropertyZones(g, view);
      if(frame.doc.fgen || (!frame.doc.randomize &&
            frame.doc.lastChoice!=null && frame.doc.lastChoice.equals("fgen")))
	         frame.getFlowModel().drawContours(g, view, Color.white);
      else
	         frame.getFlowModel().drawContours(g, view, Color.lightGray);
      frame.getMesh().drawBoundary(g);
      frame.getFlowPaths().draw(g, view, Color.black);
   }
   public void drawOnTopOfCurrentDisplay(Graphics g) {
      // drawLast reads the last stored path, so at least one path must exist when this is called.
      frame.getFlowPaths().drawLast(g, view, Color.black);
   }
   public void onMousePressed(MouseEvent e) {
      double[] v = view.viewToModel(e.getPoint());
      frame.trackFlowPathFromPoint(v);
   }
}
