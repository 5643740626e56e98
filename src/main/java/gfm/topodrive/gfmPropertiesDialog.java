/*
 * Five rows, each a radio button, color swatch and conductivity and porosity fields, sit under a
 * header row above an isotropic/anisotropic choice. doModal loads the fields from the hydrCond and
 * porosity arrays before showing, and retrieveData copies parsed, checked values back into those
 * arrays.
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

/************************************************************************
 * The properties dialog has a row for each property color, with its
 *   swatch, hydraulic conductivity and porosity; the checked row is the
 *   property that painting gives a cell.  Used by gfmTopoDriveFrame.
 ***********************************************************************/

public class gfmPropertiesDialog extends gfmDialog {

   /**
    * Both arrays must hold at least this many entries, since doModal and retrieveData index them
    * up to it.
    */
   protected static final int NUM_PROPERTY = 5;

   // the document's arrays: OK writes the entered values into them
   public double[] hydrCond, porosity;
   /**
    * Row whose radio button is checked; a value outside 0 to 4 leaves every row unchecked when the
    * dialog opens.
    */
   public int selectedPropertyIndex;

   protected Panel centerPanel, propertyPanel, checkBoxPanel;
   protected gfmColorRect[] colorRect;
   protected Checkbox[] selectCheckbox;
   protected TextField[] hydrCondTextField, porosityTextField;
   protected Checkbox isoCheckbox, anisoCheckbox;

   public gfmPropertiesDialog(Frame parent, Object customObject) {
      super(parent, "Properties", customObject);
   }
   protected void makeContents() {
      centerPanel = new Panel(new BorderLayout(0, 10));
      dialogPanel.add(centerPanel, BorderLayout.CENTER);
      // With zero rows and four columns the grid adds a row per four components, so the header and
      // each property row line up.
      propertyPanel = new Panel(new GridLayout(0, 4, 10, 4));
      propertyPanel.add(new Label("Select"));
      propertyPanel.add(new Label("Color"));
      propertyPanel.add(new Label("K (m/s)"));
      propertyPanel.add(new Label("Porosity"));
      colorRect = new gfmColorRect[NUM_PROPERTY];
      selectCheckbox = new Checkbox[NUM_PROPERTY];
      hydrCondTextField = new TextField[NUM_PROPERTY];
      porosityTextField = new TextField[NUM_PROPERTY];
      CheckboxGroup cbg = new CheckboxGroup();
      for(int i=0; i<NUM_PROPERTY; i++) {
         propertyPanel.add(selectCheckbox[i] = new Checkbox("", cbg, false));
         Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
         p.add(colorRect[i] = new gfmColorRect());
         propertyPanel.add(p);
         propertyPanel.add(hydrCondTextField[i] = new TextField(8));
         propertyPanel.add(porosityTextField[i] = new TextField(6));
      }
      checkBoxPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
      CheckboxGroup kind = new CheckboxGroup();
      checkBoxPanel.add(isoCheckbox = new Checkbox("Isotropic", kind, true));
      checkBoxPanel.add(anisoCheckbox = new Checkbox("Anisotropic", kind, false));
      layoutCenterPanel();
   }
   public boolean doModal() {
      // Refilling the fields on every opening shows the current values and drops edits left from
      // an earlier opening.
      for(int i=0; i<NUM_PROPERTY; i++) {
         hydrCondTextField[i].setText(String.valueOf(hydrCond[i]));
         porosityTextField[i].setText(String.valueOf(porosity[i]));
         selectCheckbox[i].setState(i==selectedPropertyIndex);
      }
      return super.doModal();
   }
   /**
    * Puts the property rows above the check boxes; a subclass calls it again after changing the
    *   check boxes.
    */
   protected void layoutCenterPanel() {
      centerPanel.removeAll();
      centerPanel.add(propertyPanel, BorderLayout.CENTER);
      centerPanel.add(checkBoxPanel, BorderLayout.SOUTH);
   }
   /**
    * The arrays change only when every value is accepted.
    */
   protected boolean retrieveData() {
      double[] k = new double[NUM_PROPERTY], n = new double[NUM_PROPERTY];
      for(int i=0; i<NUM_PROPERTY; i++) {
         try {
            k[i] = Double.valueOf(hydrCondTextField[i].getText()).doubleValue();
            n[i] = Double.valueOf(porosityTextField[i].getText()).doubleValue();
         } catch (NumberFormatException e) {
            // A field that does not parse, an empty one included, shows a message and rejects the
            // dialog at that row.
            gfmMessageBox.showMessageDialog(frame, "Please check your input.", "Input Error");
            return false;
         }
         // Rows are checked in order, conductivity before porosity, and the first value that
         // dataCheck turns down ends the loop with false.
         if(!dataCheck(k[i], "the hydraulic conductivity", IS_POSITIVE, hydrCondTextField[i]))
            return false;
         if(!dataCheck(n[i], "the porosity", IS_BETWEEN_EXCLUSIVE, 0., "0", 1., "1", porosityTextField[i]))
            return false;
         // The checked row's index is recorded as the loop passes it; with no row checked the
         // index keeps its earlier value.
         if(selectCheckbox[i].getState())
            selectedPropertyIndex = i;
      }
      // arraycopy writes into the arrays the caller handed in rather than replacing them, so
      // anyone holding those arrays sees the new values.
      System.arraycopy(k, 0, hydrCond, 0, NUM_PROPERTY);
      System.arraycopy(n, 0, porosity, 0, NUM_PROPERTY);
      return true;
   }
}
