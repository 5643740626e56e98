package gfm.topodrive;

import gfm.basic.gfmFrame;
import gfm.basic.gfmView;

import java.awt.Button;
import java.awt.Color;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

/************************************************************************
 * The gfmTopoDriveFrame class is a gfmFrame for steady groundwater flow
 *   on a grid, taken in steps: Start (3, the grid), Properties (4),
 *   Head (5), Flow (6 flow paths, 7 particles) and Animation (8). A
 *   subclass writes the steps; the Run button starts and stops the
 *   animation once its dialog has set it up.
 ***********************************************************************/

public abstract class gfmTopoDriveFrame extends gfmFrame implements gfmTopoDriveConstants {

   protected gfmTopoDriveDoc doc;
   protected gfmRectangularMesh mesh;
   protected gfmHeadModel flowModel;
   protected gfmStreamFunctionModel streamFunction;
   protected gfmFlowPaths flowPaths;
   protected gfmParticleCloud particleCloud;
   protected gfmFlowObject flowObject;
   protected int[] elementPropertyIndex;
   protected double[] cData, fgenHydrCond;
   /**
    * 86400 suits "days", the default unit of the doc.
    */
   public double travelTime, travelTimeInSec, travelTimePerFrame, conversionToSec = 86400;
   protected Button startButton, propertiesButton, waterTableButton, meshButton, runButton;
   public Button headButton, flowButton, animationButton;
   public Label timeLabel;
   /**
    * Volatile because onRun clears it on the event thread while animate reads it on its own
    * thread.
    */
   protected volatile boolean animating = false;

   public gfmTopoDriveFrame() {
      super();
      doc = new gfmTopoDriveDoc();
      mesh = new gfmRectangularMesh(view);
      flowModel = new gfmHeadModel();
      streamFunction = new gfmStreamFunctionModel();
      flowPaths = new gfmFlowPaths(this);
      particleCloud = new gfmParticleCloud(this);
      flowObject = flowPaths;

      startButton = addModelButton("Start");
      propertiesButton = addModelButton("Properties");
      waterTableButton = addModelButton("Water Table");
      meshButton = addModelButton("Mesh");
      headButton = addModelButton("Head");
      flowButton = addModelButton("Flow");
      animationButton = addModelButton("Animation");
      runButton = addModelButton("Run");
      timeLabel = new Label("", Label.LEFT);
      statusBar.add(timeLabel);
   }
   /**
    * Adds a button for a step to the model button panel; all but Start and Run wait for the
    *   step before them.
    */
   protected Button addModelButton(final String label) {
      Button button = new Button(label);
      modelButtonPanel.add(button);
      // Start and Run are enabled from the start; Run does nothing before step 8.
      button.setEnabled(label.equals("Start") || label.equals("Run"));
      button.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // Water Table and Mesh have no action in this dispatch.
            if(label.equals("Start")) onStart();
            else if(label.equals("Properties")) onProperties();
            else if(label.equals("Head")) onHead();
            else if(label.equals("Flow")) onFlow();
            else if(label.equals("Animation")) onAnimation();
            else if(label.equals("Run")) onRun();
         }
      });
      return button;
   }
   /**
    * Runs the animation frame by frame: each frame adds travelTimePerFrame to the travel time,
    *   shows it and lets the view move the flow object; it ends when no object is active or the
    *   user stops it.
    */
   protected void animate() {
      // While busy, onRun starts no second run and trackFlowPathFromPoint ignores clicks.
      isBusy = true;
      runButton.setLabel("Stop");
      NumberFormat format = NumberFormat.getInstance();
      format.setMaximumFractionDigits(2);
      while(animating && flowObject.getActiveCount()>0) {
         travelTime += travelTimePerFrame;
         // Travel time is in the doc's unit: 0.5 days times 86400 is 43200 s.
         travelTimeInSec = travelTime * conversionToSec;
         timeLabel.setText("Time = " + format.format(travelTime) + " " + doc.timeUnit);
         view.drawOnTopOfCurrentDisplay();
         try {
            Thread.sleep(doc.millisecPerFrame);
         } catch(InterruptedException e) {
            // An interrupt ends the run as Stop does.
            break;
         }
      }
      // Reset on either way out, so the next Run can start again.
      animating = false;
      runButton.setLabel("Run");
      isBusy = false;
   }
   protected gfmView createView() {
      return new gfmTopoDriveView(this);
   }
   public gfmHeadModel getFlowModel() {
      return flowModel;
   }
   public gfmFlowObject getFlowObject() {
      return flowObject;
   }
   public gfmFlowPaths getFlowPaths() {
      return flowPaths;
   }
   /**
    * The Fgen92 window's color for a log K scaled to 0..1.
    */
   public abstract Color getFgenColor(float normalizedLogK);
   public gfmRectangularMesh getMesh() {
      return mesh;
   }
   public double getTravelTimeInSec() {
      return travelTimeInSec;
   }
   protected abstract void onAnimation();
   protected abstract void onFlow();
   protected void onHead() {
      activeStep = 5;
      view.setActiveDataView(activeStep);
      solve();
      // Clears a time left on the label by an earlier run.
      timeLabel.setText("");
   }
   protected abstract void onProperties();
   /**
    * Starts the animation set up in step 8 on a thread of its own, or stops the one running.
    */
   protected void onRun() {
      // Stop only clears the flag; the loop ends after the frame's sleep and then restores the
      // label and busy state.
      if(animating)
         animating = false;
      else if(activeStep==8 && !isBusy) {
         animating = true;
         new Thread() {
            public void run() {
               animate();
            }
         }.start();
      }
   }
   protected abstract void onStart();
   protected abstract void setUpFlowModel();
   protected abstract void solve();
   public void trackFlowPathFromPoint(double[] v) {
      if(isBusy) return;
      int count = flowPaths.getCount();
      flowPaths.track(v[0], v[1], doc.trackDirection);
      // Redraws only when the track added a path.
      if(flowPaths.getCount()>count)
         view.drawOnTopOfCurrentDisplay();
      // Animation is enabled once any flow path exists.
      animationButton.setEnabled(flowPaths.getCount()>0);
   }
   /**
    * Puts the field just computed in the Fgen92 window into cData and fgenHydrCond.
    */
   protected abstract void updateFgenData();
}
