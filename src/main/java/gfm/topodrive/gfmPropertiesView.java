package gfm.topodrive;

import gfm.basic.gfmGraphicalDataView;
import gfm.basic.gfmView;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/************************************************************************
 * The gfmPropertiesView class shows the grid over the property zones.
 *   In the properties step a click or drag gives the cell under the
 *   mouse the selected property, unless the zones come from Randomize
 *   or the Fgen92 field.
 ***********************************************************************/

public class gfmPropertiesView extends gfmGraphicalDataView {

   protected gfmTopoDriveFrame frame;
   protected boolean paintCells;

   public gfmPropertiesView(gfmView view, gfmTopoDriveFrame frame, boolean paintCells) {
      super(view);
      this.frame = frame;
      this.paintCells = paintCells;
   }
   public void draw(Graphics g) {
      frame.getFlowModel().drawPropertyZones(g, view);
      frame.getMesh().drawMesh(g);
      frame.getMesh().drawBoundary(g);
   }
   public void onMouseDragged(MouseEvent e) {
      onMousePressed(e);
   }
   public void onMousePressed(MouseEvent e) {
      // Cells keep their property in step 3, where paintCells is false, and while Randomize or the
      // Fgen92 field sets the zones.
      if(!paintCells || frame.doc.randomize || frame.doc.isFgenInForce()) return;
      int id = frame.getMesh().getIdOfElementContainingPoint(view.viewToModel(e.getPoint()));
      // -1 means the point lies outside every element, for example past the grid.
      if(id==-1) return;
      // both triangles of the cell
      int[] propertyIndex = frame.getFlowModel().getPropertyIndex();
      // Rounds an odd id down to the cell's first triangle: a click in element 7 gives 6, so 6 and
      // 7 take the property.
      id -= id%2;
      // Drag events inside a cell that already has the property return here, so they cost no
      // redraw.
      if(propertyIndex[id]==frame.doc.selectedPropertyIndex) return;
      propertyIndex[id] = frame.doc.selectedPropertyIndex;
      propertyIndex[id+1] = frame.doc.selectedPropertyIndex;
      // The memory image is redrawn before repaint, so the new zone color shows.
      view.drawToMemoryImage();
      view.repaint();
   }
}
