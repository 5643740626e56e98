/*
 * Adds a "Keep previous particles" checkbox below the flow dialog's content, placing it in the
 * panel found as the dialog panel's child 1. The checkbox is disabled whenever flow-path tracking
 * is on. doModal sets this from doFlowPath when the dialog opens, and the onTrackFlowPath override
 * updates it when that option changes.
 */
package gfm.pflow;

import gfm.topodrive.gfmFlowDialog;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

public class gfmFlowDlg
    extends gfmFlowDialog {
  public boolean keepPreviousParticles;
  protected Checkbox addPreviousCheckbox;

  public gfmFlowDlg(Frame parent) {
    super(parent);
  }

  protected void makeContents() {
    super.makeContents();

    Panel centerPanel = (Panel) dialogPanel.getComponent(1);

    Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
    centerPanel.add(p, BorderLayout.SOUTH);
    addPreviousCheckbox = new Checkbox("Keep previous particles");
    p.add(addPreviousCheckbox);
  }

  public boolean doModal() {
    addPreviousCheckbox.setState(keepPreviousParticles);
    addPreviousCheckbox.setEnabled(!doFlowPath);

    return super.doModal();
  }

  protected void onTrackFlowPath(boolean b) {
    super.onTrackFlowPath(b);
    addPreviousCheckbox.setEnabled(!b);
  }

  protected boolean retrieveData() {
    if (!super.retrieveData()) {
      return false;
    }

    // Stored only after the superclass accepts its own input.
    keepPreviousParticles = addPreviousCheckbox.getState();

    return true;
  }

}
