package gfm.topodrive;

/************************************************************************
 * The gfmTopoDriveDoc class holds the settings of a gfmTopoDriveFrame
 *   model, with defaults for a first run.
 ***********************************************************************/

public class gfmTopoDriveDoc {

   // animation
   public String timeUnit = "days";
   public double travelTimePerSimSec = 50.;
   public int framesPerSec = 10;
   /**
    * The default matches framesPerSec: 1000 ms / 10 = 100 ms a frame.
    */
   public int millisecPerFrame = 100;
   // flow objects
   public boolean doFlowPath = true;
   public int trackDirection = 1;
   public double particleSpacing = 0.;
   // properties, one entry per property color; K in m/s
   public double[] hydrCond = {1.e-3, 3.e-4, 1.e-4, 3.e-5, 1.e-5};
   public double[] porosity = {0.3, 0.3, 0.3, 0.3, 0.3};
   public int selectedPropertyIndex = 0;
   public boolean fgen = false, randomize = false;
   public String lastChoice = null;
   // grid
   public int numColumn, numRow;
   public double domainLength, vertExag = 1.;
   public int numContourInterval = 10;

   /**
    * The Fgen92 field sets the conductivities while it is chosen, and stays in
    * force after "Select above" until another field is randomized or a new grid starts.
    */
   public boolean isFgenInForce() {
      // While fgen is set it is in force; after that, lastChoice "fgen" keeps it in force until
      // randomize is set.
      return fgen || (!randomize && lastChoice!=null && lastChoice.equals("fgen"));
   }
}
