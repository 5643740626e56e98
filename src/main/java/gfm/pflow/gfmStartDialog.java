/*
 * Asks for the grid spacing, the number of columns and rows, and the average hydraulic gradient
 * for a start. makeContents builds a column of labels beside a column of text fields, which pair
 * up by row order. doModal refills the fields from the public values when spacing is already
 * positive and puts focus on the spacing field. retrieveData parses the four fields into the
 * public values and checks each one, returning false on the first failure.
 */
package gfm.pflow;

import gfm.basic.gfmDialog;
import gfm.basic.gfmMessageBox;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class gfmStartDialog extends gfmDialog {

public double spacing;
public int numColumn;
public int numRow;
public double gradient;
protected TextField spacingTextField;
protected TextField numColumnTextField;
protected TextField numRowTextField;
protected TextField gradientTextField;

/**
 * Constructor.
 *
 */

   public gfmStartDialog(Frame parent)
   { super(parent, "Start");
   }

/**
 * Make Contents.
 *
 */

   protected void makeContents() 
    {
        Panel centerPanel = new Panel(new BorderLayout(10,0));
        dialogPanel.add(centerPanel, BorderLayout.CENTER);
        // One column with any number of rows; the labels must be added in the same order as the
        // text fields so each row pairs correctly.
        Panel panel = new Panel(new GridLayout(0, 1, 20, 10));
        centerPanel.add(panel, BorderLayout.WEST);
        panel.add(new Label("Grid spacing (meters):"));
        panel.add(new Label("Number of columns:"));
        panel.add(new Label("Number of rows:"));
        panel.add(new Label("Average hydraulic gradient:"));
        panel = new Panel(new GridLayout(0, 1, 20, 10));
        centerPanel.add(panel, BorderLayout.CENTER);
        panel.add(spacingTextField = new TextField(8));
        panel.add(numColumnTextField = new TextField(8));
        panel.add(numRowTextField = new TextField(8));
        panel.add(gradientTextField = new TextField(8));
    }

/**
 * Dialog for Start Information.
 *
 */

    public boolean doModal()
    {
       // A positive spacing marks values that are already set. The initial 0 leaves the fields
       // empty.
       if(spacing>0) 
       {
         spacingTextField.setText(String.valueOf(spacing));
         numColumnTextField.setText(String.valueOf(numColumn));
         numRowTextField.setText(String.valueOf(numRow));
         gradientTextField.setText(String.valueOf(gradient));
       }
       spacingTextField.requestFocus();
       return super.doModal();
    }				 

/**
 * Checks data from dialog.
 *
 */

    protected boolean retrieveData()
    {
      // Any field that is not a number, including an empty one, gets one general message. Values
      // parsed before the failing field have already overwritten the public fields.
      try 
      { spacing = Double.valueOf(spacingTextField.getText()).doubleValue();
	numColumn = Integer.parseInt(numColumnTextField.getText());
        numRow = Integer.parseInt(numRowTextField.getText());
	gradient = Double.valueOf(gradientTextField.getText()).doubleValue();
      } 
      catch(NumberFormatException e) 
      { gfmMessageBox.showMessageDialog(frame,"Please check your input.","Input Error");
        return false;
      }
      // The fields are checked in display order with the IS_POSITIVE rule, and the first failure
      // stops the checks.
      if(!dataCheck(spacing, "\"Grid spacing\"", IS_POSITIVE, spacingTextField)) return false;
      if(!dataCheck(numColumn, "\"Number of Columns\"", IS_POSITIVE, numColumnTextField)) return false;
      if(!dataCheck(numRow, "\"Number of Rows\"", IS_POSITIVE, numRowTextField)) return false;
      if(!dataCheck(gradient, "\"Average hydraulic gradient\"", IS_POSITIVE, gradientTextField)) return false;
      return true;
    }
}
