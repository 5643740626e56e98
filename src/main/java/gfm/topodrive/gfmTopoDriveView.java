package gfm.topodrive;

import gfm.basic.gfmGraphicalDataView;
import gfm.basic.gfmView;

/************************************************************************
 * The gfmTopoDriveView class is the view of a gfmTopoDriveFrame, with a
 *   data view for each step: 3 grid, 4 properties, 5 head, 6 flow paths,
 *   7 particles and 8 animation.
 ***********************************************************************/

public class gfmTopoDriveView extends gfmView {

   public gfmTopoDriveView(gfmTopoDriveFrame frame) {
      super(frame);
      // Nine slots let step numbers index the array directly; slots 0 to 2 stay null here.
      dataViews = new gfmGraphicalDataView[9];
      // The same view serves steps 3 and 4; only step 4 paints cells on a click.
      dataViews[3] = new gfmPropertiesView(this, frame, false);
      dataViews[4] = new gfmPropertiesView(this, frame, true);
      dataViews[5] = new gfmHeadView(this, frame);
      dataViews[6] = new gfmFlowPathView(this, frame);
      dataViews[7] = new gfmParticleView(this, frame);
      dataViews[8] = new gfmAnimationView(this, frame);
   }
   /**
    * Takes the field recomputed in the Fgen92 window into the model.
    */
   public void updateData() {
      ((gfmTopoDriveFrame) frame).updateFgenData();
   }
}
