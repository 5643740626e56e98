/*
 * Collects two animation settings, a travel-time scale and a frame rate, through a modal dialog
 * built on gfmDialog. makeContents builds a row with a text field and a time-unit choice, and a
 * second row with a frames-per-second choice. doModal copies the public fields into those controls
 * before showing the dialog, and retrieveData parses the controls back into the same public
 * fields. The caller therefore sets travelTimePerSimSec, timeUnit and framesPerSec before doModal
 * and reads them back afterwards.
 */
package gfm.topodrive;

import gfm.basic.gfmDialog;
import gfm.basic.gfmMessageBox;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/************************************************************************
 * The animation dialog is for setting the parameters for flow field
 *   animation and flow object movement.  Used by gfmTopoDriveFrame.
 ***********************************************************************/

public class gfmAnimationDialog extends gfmDialog implements gfmTopoDriveConstants {

   /**
    * How much travel time one second of animation stands for, in the unit held by timeUnit; it
    * stays 0 until a value has been set.
    */
   public double travelTimePerSimSec; // for setting time scale
   public String timeUnit;
   public int framesPerSec;

   protected boolean doParticle;

   protected TextField travelTimePerSimSecTextField;
   protected Choice timeUnitChoice, framesPerSecChoice;

   public gfmAnimationDialog(gfmTopoDriveFrame parent) {
      this(parent, false);
   }
   public gfmAnimationDialog(gfmTopoDriveFrame parent, boolean doParticle) {
      // The flag is also handed to the superclass as customObject, so makeContents can read it
      // back from there.
      super(parent, "Animation", new Boolean(doParticle));
      this.doParticle = doParticle;
   }
   protected void makeContents() {
      // Restores the flag from customObject rather than from the field, so it is correct even if
      // this runs before the constructor's own assignment.
      doParticle = ((Boolean) customObject).booleanValue();
      Panel p, g, line;
      Panel centerPanel = new Panel(new BorderLayout());
      dialogPanel.add(centerPanel, BorderLayout.CENTER);
      p = new Panel(new BorderLayout());
      centerPanel.add(p, BorderLayout.NORTH);
      g = new Panel(new GridLayout(0, 1, 10, 10));
      p.add(g, BorderLayout.NORTH);
      line = new Panel(new FlowLayout(FlowLayout.LEFT, 4, 0));
      line.add(new Label("1 sec of animation time = ", Label.RIGHT));
      line.add(travelTimePerSimSecTextField = new TextField(6));
      line.add(timeUnitChoice = new Choice());
      for(int i=0; i<TIME_UNIT_LIST.length; i++)
         timeUnitChoice.addItem(TIME_UNIT_LIST[i]);
      line.add(new Label("of travel time."));
      g.add(line);
      line = new Panel(new FlowLayout(FlowLayout.LEFT, 4, 0));
      line.add(new Label("Animation smoothness = ", Label.RIGHT));
      line.add(framesPerSecChoice = new Choice());
      for(int i=0; i<FRAMES_PER_SEC_LIST.length; i++)
         framesPerSecChoice.addItem(String.valueOf(FRAMES_PER_SEC_LIST[i]));
      line.add(new Label("frames per second"));
      g.add(line);
   }
   public boolean doModal() {
      // Show the saved values; the text field is only filled if a value has been set
      if(travelTimePerSimSec>0.)
         travelTimePerSimSecTextField.setText(String.valueOf(travelTimePerSimSec));
      timeUnitChoice.select(timeUnit);
      // The choice items were built with String.valueOf from the same int list, so an int value of
      // 10 selects the item "10".
      framesPerSecChoice.select(String.valueOf(framesPerSec));
      return super.doModal();
   }
   protected boolean retrieveData() {
      try {
         // Text that is empty or not a number throws NumberFormatException, and
         // travelTimePerSimSec then keeps its previous value.
         travelTimePerSimSec = Double.valueOf(travelTimePerSimSecTextField.getText()).doubleValue();
      } catch (NumberFormatException e) {
         gfmMessageBox.showMessageDialog(frame, "Please check your input.", "Input Error");
         return false;
      }
      // The parsed value is already stored in the field when this check runs; a false result from
      // dataCheck is passed on to the caller.
      if(!dataCheck(travelTimePerSimSec, "the entered value", IS_POSITIVE, travelTimePerSimSecTextField))
         return false;
      timeUnit = timeUnitChoice.getSelectedItem();
      // This parse cannot fail, because every item came from String.valueOf of an int.
      framesPerSec = Integer.parseInt(framesPerSecChoice.getSelectedItem());
      return true;
   }
}
