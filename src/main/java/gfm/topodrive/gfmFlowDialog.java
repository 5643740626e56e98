/*
 * Lets the user choose between flow path tracking and particle movement, and set the one parameter
 * of that mode: the tracking direction for paths, or the initial particle spacing for particles.
 * makeContents builds two radio-button groups and a spacing text field. Listeners on the mode
 * buttons call onTrackFlowPath, which enables only the controls of the chosen mode. doModal loads
 * the public fields into the controls and applies that enabling before showing the dialog.
 * retrieveData reads back only the fields of the selected mode and leaves the other mode's field
 * unchanged.
 */
package gfm.topodrive;

import gfm.basic.gfmDialog;
import gfm.basic.gfmMessageBox;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/************************************************************************
 * The flow dialog is for setting the flow options.  Used by gfmTopoDriveFrame.
 ***********************************************************************/

public class gfmFlowDialog extends gfmDialog {

   /**
    * True for flow path tracking and false for particle movement; onTrackFlowPath also updates it
    * as soon as the user switches mode.
    */
   public boolean doFlowPath;
   /**
    * 0 tracks forward and backward, 1 forward only and -1 backward only; any other value leaves
    * every direction button off in doModal.
    */
   public int trackDirection;
   /**
    * A positive spacing in meters once it has been set; while it is 0, doModal leaves the text
    * field as it is.
    */
   public double particleSpacing;

   protected Checkbox flowPathCheckbox, particleCheckbox;
   protected Label directionLabel;
   protected Checkbox forwardAndBackwardCheckbox, forwardCheckbox, backwardCheckbox;
   protected Label particleSpacingLabel;
   protected TextField particleSpacingTextField;

   public gfmFlowDialog(Frame parent) {
      super(parent, "Flow");
   }
   protected void makeContents() {
      Panel panelA = new Panel(new BorderLayout(0, 10));
      dialogPanel.add(panelA, BorderLayout.CENTER);
      {
         Panel c = new Panel(new FlowLayout(FlowLayout.CENTER));
         panelA.add(c, BorderLayout.NORTH);
         Panel p = new Panel(new GridLayout(0, 1));
         c.add(p);
         // Options of flow
         p.add(new Label("Options:"));
         // Sharing one CheckboxGroup makes the two mode boxes exclusive, and doModal turns exactly
         // one of them on.
         CheckboxGroup cbg = new CheckboxGroup();
         flowPathCheckbox = new Checkbox("Flow path tracking", cbg, false);
         particleCheckbox = new Checkbox("Particle movement", cbg, false);
         p.add(flowPathCheckbox);
         p.add(particleCheckbox);
         flowPathCheckbox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               onTrackFlowPath(e.getStateChange()==ItemEvent.SELECTED);
            }
         });
         particleCheckbox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               // Selecting particle movement passes false, which switches the controls to particle
               // mode.
               onTrackFlowPath((e.getStateChange()!=ItemEvent.SELECTED));
            }
         });
      }
      // Direction of flow path tracking
      Panel panelB = new Panel(new BorderLayout(0, 10));
      panelA.add(panelB, BorderLayout.CENTER);
      {
         Panel c = new Panel(new FlowLayout(FlowLayout.CENTER));
         panelB.add(c, BorderLayout.NORTH);
         Panel p = new Panel(new GridLayout(0, 1));
         c.add(p);
         directionLabel = new Label("Direction of flow path tracking:");
         p.add(directionLabel);
         // This is a separate group, so the direction choice is independent of the mode choice.
         CheckboxGroup cbg = new CheckboxGroup();
         forwardAndBackwardCheckbox = new Checkbox("Forward and backward", cbg, false);
         forwardCheckbox = new Checkbox("Forward only", cbg, false);
         backwardCheckbox = new Checkbox("Backward only", cbg, false);
         p.add(forwardAndBackwardCheckbox);
         p.add(forwardCheckbox);
         p.add(backwardCheckbox);
      }
      // Particle spacing
      {
         Panel c = new Panel(new BorderLayout());
         panelB.add(c, BorderLayout.CENTER);
         Panel p = new Panel(new FlowLayout());
         c.add(p, BorderLayout.NORTH);
         particleSpacingLabel = new Label("Initial particle spacing (meters):");
         p.add(particleSpacingLabel);
         particleSpacingTextField = new TextField(4);
         p.add(particleSpacingTextField);
      }
   }
   public boolean doModal() {
      flowPathCheckbox.setState(doFlowPath);
      particleCheckbox.setState(!doFlowPath);
      // 0: forward and backward, 1: forward, -1: backward
      forwardAndBackwardCheckbox.setState(trackDirection==0);
      forwardCheckbox.setState(trackDirection==1);
      backwardCheckbox.setState(trackDirection==-1);
      if(particleSpacing>0.) {  // initial value is 'zero'
         particleSpacingTextField.setText(String.valueOf(particleSpacing));
      }
      // Applies the enabling for the loaded mode directly instead of relying on the checkbox
      // listeners.
      onTrackFlowPath(doFlowPath);
      return super.doModal();
   }
   protected void onTrackFlowPath(boolean flowPath) {
      doFlowPath = flowPath;
      directionLabel.setEnabled(doFlowPath);
      forwardAndBackwardCheckbox.setEnabled(doFlowPath);
      forwardCheckbox.setEnabled(doFlowPath);
      backwardCheckbox.setEnabled(doFlowPath);
      particleSpacingLabel.setEnabled(!doFlowPath);
      particleSpacingTextField.setEnabled(!doFlowPath);
   }
   protected  boolean retrieveData() {
      doFlowPath = flowPathCheckbox.getState();
      // If no direction button is on, trackDirection keeps its previous value.
      if(doFlowPath) {
         if(forwardAndBackwardCheckbox.getState())
            trackDirection = 0;
         else if(forwardCheckbox.getState())
            trackDirection = 1;
         else if(backwardCheckbox.getState())
            trackDirection = -1;
      } else {
         try {
            // The spacing is parsed only in particle mode. A bad number shows an error and returns
            // false, and particleSpacing stays unchanged.
            particleSpacing = Double.valueOf(particleSpacingTextField.getText()).doubleValue();
         } catch (NumberFormatException e) {
            gfmMessageBox.showMessageDialog(frame, "Please check your input.", "Input Error");
            return false;
         }
         // The value is already stored when dataCheck runs; its false result is passed on.
         if(!dataCheck(particleSpacing, "\"Initial particle spacing\"", IS_POSITIVE, particleSpacingTextField))
            return false;
      }
      return true;
   }
}
