/*
 * Extends the animation dialog with particle settings: two dispersivities, a center-of-mass marker
 * with a spread of 0 to 2 standard deviations, and two plot-versus-time options. The extra widgets
 * exist only when doParticle is set, and every method here checks that same flag, so in the other
 * mode the widget fields stay null and are never touched. The public fields carry values between
 * showings. doModal copies them into the widgets, and retrieveData copies the edited values back
 * once they pass the superclass checks and the checks here.
 */
package gfm.pflow;

import gfm.basic.gfmMessageBox;
import gfm.topodrive.gfmAnimationDialog;
import gfm.topodrive.gfmTopoDriveConstants;
import gfm.topodrive.gfmTopoDriveFrame;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class gfmAnimationDlg
    extends gfmAnimationDialog
    implements gfmTopoDriveConstants {
  /**
   * The public fields below are read by doModal and written by retrieveData, and only in particle
   * mode.
   */
  public double longitudinalDispersivity;
  public double transverseDispersivity;
  public boolean showCenterOfMass;
  public int standardDeviations;
  public boolean plotSpatialVariance;
  public boolean plotSpatialMean;

  protected TextField longDispTextField;
  protected TextField transDispTextField;
  protected Checkbox showCenterOfMassCheckbox;
  protected Choice standardDeviationChoice;
  protected Checkbox plotCheckbox;
  protected Checkbox plotMeanCheckbox;

  public gfmAnimationDlg(gfmTopoDriveFrame parent, boolean doParticle) {
    super(parent, doParticle);
  }

  protected void makeContents() {
    super.makeContents();
    if (doParticle) {
      // Reaches into the layout built by the superclass: the dialog panel's child 1 is taken as
      // the center panel, so a change in the superclass layout breaks this cast.
      Panel centerPanel = (Panel) dialogPanel.getComponent(1);

      Panel p = new Panel(new GridLayout(0,1));
      centerPanel.add(p, BorderLayout.CENTER);
      Panel line = new Panel(new FlowLayout(FlowLayout.CENTER));
      p.add(line);
      line.add(new Label("longitudinal dispersivity (meters) ="));
      line.add(longDispTextField = new TextField(6));

      line = new Panel(new FlowLayout(FlowLayout.CENTER));
      p.add(line);
      line.add(new Label("transverse dispersivity (meters) ="));
      line.add(transDispTextField = new TextField(6));

      line = new Panel(new FlowLayout(FlowLayout.CENTER));
      p.add(line);
      line.add(showCenterOfMassCheckbox = new Checkbox("Show center of mass +/-"));
      line.add(standardDeviationChoice = new Choice());
      standardDeviationChoice.addItem(" 0");
      standardDeviationChoice.addItem(" 1");
      standardDeviationChoice.addItem(" 2");
      line.add(new Label("std. deviation(s)"));

      line = new Panel(new FlowLayout(FlowLayout.CENTER));
      p.add(line);
      line.add(plotCheckbox = new Checkbox("Plot spatial variance versus time"));
      line = new Panel(new FlowLayout(FlowLayout.CENTER));
      p.add(line);
      line.add(plotMeanCheckbox = new Checkbox("Plot spatial Mean versus time"));
    }
  }

  public boolean doModal() {
    if (doParticle) {
      longDispTextField.setText(String.valueOf(longitudinalDispersivity));
      transDispTextField.setText(String.valueOf(transverseDispersivity));
      showCenterOfMassCheckbox.setState(showCenterOfMass);
      // The choice items were added as 0, 1 and 2 in that order, so the index is the count itself.
      // Choice.select(int) throws IllegalArgumentException for any index outside 0 to 2.
      standardDeviationChoice.select(standardDeviations);
      plotCheckbox.setState(plotSpatialVariance);
      plotMeanCheckbox.setState(plotSpatialMean);
    }
    return super.doModal();
  }

  protected boolean retrieveData() {
    // The superclass data is validated first; if it is rejected, none of the particle widgets are
    // read.
    if (!super.retrieveData()) {
      return false;
    }
    if (doParticle) {
      try {
        // Double.valueOf trims surrounding whitespace, and empty or non-numeric text throws. If
        // the second parse fails, the longitudinal value has already been stored.
        longitudinalDispersivity = Double.valueOf(longDispTextField.getText()).
            doubleValue();
        transverseDispersivity = Double.valueOf(transDispTextField.getText()).
            doubleValue();
      }
      catch (NumberFormatException e) {
        gfmMessageBox.showMessageDialog(frame, "Please check your input.",
                                        "Input Error");
        return false;
      }

      // Both dispersivities must be non-negative.
      if (! (dataCheck(longitudinalDispersivity, "Longitudinal dispersion",
                       IS_NON_NEGATIVE, longDispTextField))) {
        return false;
      }
      if (! (dataCheck(transverseDispersivity, "Transverse dispersion",
                       IS_NON_NEGATIVE, transDispTextField))) {
        return false;
      }

      // These four values are stored only after both dispersivities pass. A rejected entry
      // therefore leaves them at their earlier values.
      showCenterOfMass = showCenterOfMassCheckbox.getState();
      standardDeviations = standardDeviationChoice.getSelectedIndex();
      plotSpatialVariance = plotCheckbox.getState();
      plotSpatialMean = plotMeanCheckbox.getState();
    }

    return true;
  }

}
