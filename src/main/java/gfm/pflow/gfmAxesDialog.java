/*
 * Lets the user set a plot's axis ranges and tick intervals, or choose automatic scaling instead.
 * Two axis names arrive as a string array and are shown in the horizontal and vertical headings.
 * doModal loads the public fields into the widgets and matches their enabled state to the
 * auto-scale flag. retrieveData reads the widgets back: it skips all parsing when auto-scaling is
 * chosen, and otherwise requires each max to exceed its min and each tick interval to be positive.
 * The checkbox listener and doModal both go through onAutoScaleEnabled, which dims every
 * manual-entry label and field.
 */
package gfm.pflow;

import gfm.basic.gfmDialog;
import gfm.basic.gfmMessageBox;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class gfmAxesDialog
    extends gfmDialog {
  /**
   * When this is true, retrieveData leaves the six range and tick values untouched, so they keep
   * whatever they held before.
   */
  public boolean autoScale;
  public double xMin;
  public double xMax;
  public double yMin;
  public double yMax;
  public double xTick;
  public double yTick;

  protected Checkbox autoScaleCheckbox;
  protected TextField xMinTextField;
  protected TextField xMaxTextField;
  protected TextField xTickTextField;
  protected TextField yMinTextField;
  protected TextField yMaxTextField;
  protected TextField yTickTextField;
  protected Label xLabel;
  protected Label xMinLabel;
  protected Label xMaxLabel;
  protected Label xTickLabel;
  protected Label yLabel;
  protected Label yMinLabel;
  protected Label yMaxLabel;
  protected Label yTickLabel;

  public gfmAxesDialog(Frame parent, String[] labels) {
    // The label array travels as the superclass's customObject. makeContents casts it back and
    // reads entries 0 and 1, so the array needs at least two names, horizontal first.
    super(parent, "Axes", (Object) labels);
  }

  protected void makeContents() {
    String[] labels = (String[]) customObject;
    Panel g;
    Panel p1;
    Panel p2;
    Panel panel;

    Panel centerPanel = new Panel(new BorderLayout(0, 10));
    dialogPanel.add(centerPanel, BorderLayout.CENTER);

    autoScaleCheckbox = new Checkbox("Use automatic scaling");
    centerPanel.add(autoScaleCheckbox, BorderLayout.NORTH);
    // Keeps the manual fields disabled while the box is ticked, and re-enables them when it is
    // cleared.
    autoScaleCheckbox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        onAutoScaleEnabled(e.getStateChange() == ItemEvent.SELECTED);
      }
    });

    // One column with any number of rows and a 20-pixel vertical gap, holding the horizontal-axis
    // block above the vertical-axis block.
    g = new Panel(new GridLayout(0, 1, 0, 20));
    centerPanel.add(g, BorderLayout.CENTER);

    p1 = new Panel(new BorderLayout(0, 10));
    g.add(p1);

    xLabel = new Label("Horizontal axis: " + labels[0], Label.LEFT);
    p1.add(xLabel, BorderLayout.NORTH);

    p2 = new Panel(new BorderLayout());
    p1.add(p2, BorderLayout.CENTER);
    // The labels go in a one-column grid on the west and the text fields in a matching grid in the
    // center. Both use the same 10-pixel row gap, so each label lines up with its field.
    panel = new Panel(new GridLayout(0, 1, 20, 10));
    p2.add(panel, BorderLayout.WEST);
    panel.add(xMinLabel = new Label("Minimum value:"));
    panel.add(xMaxLabel = new Label("Maximum value:"));
    panel.add(xTickLabel = new Label("Tick interval:"));

    panel = new Panel(new GridLayout(0, 1, 20, 10));
    p2.add(panel, BorderLayout.CENTER);
    panel.add(xMinTextField = new TextField(8));
    panel.add(xMaxTextField = new TextField(8));
    panel.add(xTickTextField = new TextField(8));

    p1 = new Panel(new BorderLayout(0, 10));
    g.add(p1);

    yLabel = new Label("Vertical axis: " + labels[1], Label.LEFT);
    p1.add(yLabel, BorderLayout.NORTH);

    p2 = new Panel(new BorderLayout());
    p1.add(p2, BorderLayout.CENTER);
    panel = new Panel(new GridLayout(0, 1, 20, 10));
    p2.add(panel, BorderLayout.WEST);
    panel.add(yMinLabel = new Label("Minimum value:"));
    panel.add(yMaxLabel = new Label("Maximum value:"));
    panel.add(yTickLabel = new Label("Tick interval:"));

    panel = new Panel(new GridLayout(0, 1, 20, 10));
    p2.add(panel, BorderLayout.CENTER);
    panel.add(yMinTextField = new TextField(8));
    panel.add(yMaxTextField = new TextField(8));
    panel.add(yTickTextField = new TextField(8));
  }

  /**
   * b is true when auto-scaling is on, and each widget is then disabled. For example, passing
   * false re-enables all fourteen labels and fields.
   */
  public void onAutoScaleEnabled(boolean b) {
    xLabel.setEnabled(!b);
    xMinLabel.setEnabled(!b);
    xMaxLabel.setEnabled(!b);
    xTickLabel.setEnabled(!b);
    yLabel.setEnabled(!b);
    yMinLabel.setEnabled(!b);
    yMaxLabel.setEnabled(!b);
    yTickLabel.setEnabled(!b);
    xMinTextField.setEnabled(!b);
    xMaxTextField.setEnabled(!b);
    xTickTextField.setEnabled(!b);
    yMinTextField.setEnabled(!b);
    yMaxTextField.setEnabled(!b);
    yTickTextField.setEnabled(!b);
  }

  public boolean doModal() {
    xMinTextField.setText(String.valueOf(xMin));
    xMaxTextField.setText(String.valueOf(xMax));
    xTickTextField.setText(String.valueOf(xTick));
    yMinTextField.setText(String.valueOf(yMin));
    yMaxTextField.setText(String.valueOf(yMax));
    yTickTextField.setText(String.valueOf(yTick));
    autoScaleCheckbox.setState(autoScale);
    // Checkbox.setState does not fire an ItemEvent, so the listener never runs here. The enabled
    // state has to be set explicitly.
    onAutoScaleEnabled(autoScale);

    return super.doModal();
  }

  public boolean retrieveData() {
    // With auto-scaling chosen, the text is accepted without parsing, even if it is not a number.
    autoScale = autoScaleCheckbox.getState();
    if (autoScale) {
      return true;
    }

    try {
      // Parsing runs in field order, and a failure stops partway. For example, a valid xMin
      // followed by "abc" in xMax leaves xMin already updated when false is returned.
      xMin = Double.valueOf(xMinTextField.getText()).doubleValue();
      xMax = Double.valueOf(xMaxTextField.getText()).doubleValue();
      xTick = Double.valueOf(xTickTextField.getText()).doubleValue();
      yMin = Double.valueOf(yMinTextField.getText()).doubleValue();
      yMax = Double.valueOf(yMaxTextField.getText()).doubleValue();
      yTick = Double.valueOf(yTickTextField.getText()).doubleValue();
    }
    catch (NumberFormatException e) {
      gfmMessageBox.showMessageDialog(frame, "Please check your input.",
                                      "Input Error");
      return false;
    }

    // max values are checked against the corresponding min values
    if (! (dataCheck(xMax, "horiz. axis max. value",
                     IS_GREATER_THAN, xMin, "horiz. axis min. value",
                     xMaxTextField))) {
      return false;
    }
    if (! (dataCheck(yMax, "vert. axis max. value",
                     IS_GREATER_THAN, yMin, "vert. axis min. value",
                     yMaxTextField))) {
      return false;
    }
    // Tick intervals must be positive, and are checked once both ranges have passed.
    if (! (dataCheck(xTick, "horiz. axis tick interval",
                     IS_POSITIVE, xTickTextField))) {
      return false;
    }
    if (! (dataCheck(yTick, "vert. axis tick interval",
                     IS_POSITIVE, yTickTextField))) {
      return false;
    }

    return true;
  }

}
