/*
 * Asks the user to confirm before the full logK field is listed as text. The constructor builds a
 * read-only warning text above a row with OK and CANCEL buttons, then packs the frame. OK closes
 * this frame and opens a Fgen92LogkOutputDataFrame for the same Fgen92, filling it before it is
 * shown. CANCEL or closing the window only disposes this frame.
 */
package gfm.pflow;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Warning frame shown before the logK field values are displayed.
 */
public class Fgen92InfoFrame extends Frame {
  protected Font font;
  protected Font bdFont;
  protected Color bgColor;
  boolean display = false; 
  
  //a reference to the Parent class, used to communicate values
  Fgen92 fgen92;
  
  public Fgen92InfoFrame(Fgen92 fgen92) {
    this.fgen92 = fgen92; 
    
    font = new Font("Monospaced", Font.PLAIN, 12);  
    bdFont = new Font("Serif", Font.BOLD, 18);
    bgColor = new Color(204, 204, 204);
        
    initComponents ();
    // pack runs after initComponents, so the frame takes the preferred size of the text area and
    // the button row, replacing the 250 by 100 set there.
    pack ();
  }
  
  private TextArea paramTextArea;
  private Button okButton;
  private Button cancelButton;
  
  private void initComponents () {

	setSize(250,100);    
    setTitle("Warning");


    /** Main Text Panel */

   paramTextArea = new TextArea ("", 6, 55, TextArea.SCROLLBARS_NONE);
   paramTextArea.setBackground(bgColor);
   paramTextArea.setEditable(false);
   
   paramTextArea.append("           Warning! \n");
   // Set after the first append, but it still applies to the whole text area, including the line
   // already added.
   paramTextArea.setFont(font);
   paramTextArea.setForeground(Color.black);
   paramTextArea.append("\nYou have chosen to display each value of "
	+ "the logK field in a window. For large fields this may require some time.\n");
   paramTextArea.append("Click OK to continue, CANCEL to abort.\n\n");
	
    
	// Closing the window acts like CANCEL: the frame is disposed and no output frame is opened.
	addWindowListener (new WindowAdapter () {
		public void windowClosing (WindowEvent evt) {
			exitForm (evt);
		}
    });
 
    // A Frame's default BorderLayout puts the warning text at the top and the button panel at the
    // bottom.
    add (paramTextArea, BorderLayout.NORTH);

    Panel buttonsPanel = new Panel();

    buttonsPanel.setLayout (new GridBagLayout ());

    buttonsPanel.setFont (new Font ("Dialog", Font.PLAIN, 11));
    buttonsPanel.setName ("panel19");
    buttonsPanel.setBackground (new Color (204, 204, 204));
    buttonsPanel.setForeground (Color.black);
    okButton = new Button ("OK");
    okButton.setFont (new Font ("Dialog", Font.PLAIN, 11));
    okButton.setBackground (Color.lightGray);
    okButton.setForeground (Color.black);
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButtonPressed(evt);
      }
    });
    
    // Replaces the GridBagLayout set above before any button is added, giving one row of two equal
    // cells with a 20-pixel gap. The 200-pixel vertical gap has no effect with a single row.
    buttonsPanel.setLayout(new GridLayout(1,2,20,200));

    buttonsPanel.add(okButton);

    cancelButton = new Button ("CANCEL");
    cancelButton.setFont (new Font ("Dialog", Font.PLAIN, 11));
    cancelButton.setBackground (Color.lightGray);
    cancelButton.setForeground (Color.black);
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
   	    dispose();    
  	  }
    });

    buttonsPanel.add(cancelButton);

    add(buttonsPanel, BorderLayout.SOUTH);

  }
  
  /** Close this frame */
  private void exitForm (WindowEvent evt) {
    dispose();
  }
  
  private void okButtonPressed(java.awt.event.ActionEvent evt) {
  	// This frame is disposed first. The output frame's constructor leaves its text area empty, so
  	// initComponentsWithData must run before show for the table to appear.
  	dispose();
  	Fgen92LogkOutputDataFrame popup = new Fgen92LogkOutputDataFrame(fgen92);
  	popup.initComponentsWithData();
  	popup.show();
  	
  }
}
