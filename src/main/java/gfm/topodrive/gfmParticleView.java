/*
 * Draws zones, pale contours, boundary and particles, and turns mouse input into particles: a
 * press records a model point, a drag outlines a rectangle, and a release fills it with a grid of
 * particles.
 */
package gfm.topodrive;

import gfm.basic.gfmGraphicalDataView;
import gfm.basic.gfmView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/************************************************************************
 * The gfmParticleView class is used by gfmTopoDriveFrame to place
 *   particles: a click places one, a drag fills the rectangle with
 *   particles at the document's particle spacing.
 ***********************************************************************/

public class gfmParticleView extends gfmGraphicalDataView {

   protected gfmTopoDriveFrame frame;
   protected double[] start;   // model point where the mouse was pressed

   public gfmParticleView(gfmView view, gfmTopoDriveFrame frame) {
      super(view);
      this.frame = frame;
   }
   public void draw(Graphics g) {
      frame.getFlowModel().drawPropertyZones(g, view);
      frame.getFlowModel().drawContours(g, view, frame.doc.isFgenInForce() ? Color.white : Color.lightGray);
      frame.getMesh().drawBoundary(g);
      frame.particleCloud.draw(g, view, Color.black);
   }
   /**
    * Shows the rectangle being dragged over the drawing.
    */
   public void onMouseDragged(MouseEvent e) {
      Graphics g = view.getGraphics();
      // start stays null when the press came while the frame was busy, so that drag shows nothing.
      if(start==null || g==null) return;
      // Painting the memory image first erases the rectangle drawn by the previous drag event.
      view.paint(g);
      java.awt.Point p = view.modelToView(start), q = e.getPoint();
      g.setColor(Color.black);
      g.drawRect(Math.min(p.x, q.x), Math.min(p.y, q.y), Math.abs(q.x-p.x), Math.abs(q.y-p.y));
      g.dispose();
   }
   public void onMousePressed(MouseEvent e) {
      if(frame.isBusy()) return;
      start = view.viewToModel(e.getPoint());
   }
   public void onMouseReleased(MouseEvent e) {
      if(start==null) return;
      double[] end = view.viewToModel(e.getPoint());
      double spacing = frame.doc.particleSpacing;
      double x0 = Math.min(start[0], end[0]), y0 = Math.min(start[1], end[1]);
      // For a 10 by 5 drag with spacing 2, nx is 5 and ny is 2, so the inclusive loops try 6 by 3
      // = 18 points from (x0, y0), and addParticle drops any outside the grid; a click gives nx =
      // ny = 0 and one particle.
      int nx = (int) (Math.abs(end[0]-start[0])/spacing), ny = (int) (Math.abs(end[1]-start[1])/spacing);
      for(int i=0; i<=nx; i++)
         for(int j=0; j<=ny; j++)
            frame.particleCloud.addParticle(x0+i*spacing, y0+j*spacing);
      start = null;
      // Rebuilding the memory image shows the new particles and removes the rectangle.
      view.drawToMemoryImage();
      view.repaint();
      frame.animationButton.setEnabled(frame.particleCloud.getCount()>0);
   }
}
