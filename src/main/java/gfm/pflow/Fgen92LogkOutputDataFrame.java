/*
 * Lists the first layer of fgen92.HFLD as a fixed-width text table, with one row per j and one
 * column per i. The constructor only creates an empty text area and packs the frame.
 * initComponentsWithData, which must run before the frame is shown, sets the size and title and
 * appends the header and rows. Each cell is padded to the length of space.
 */
package gfm.pflow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

/**
 * The Logk Output Frame.
 */

public class Fgen92LogkOutputDataFrame extends Frame {
  protected Font font;   
  protected Color bgColor;
  protected NumberFormat nf;
  Fgen92 fgen92;
  /**
   * Twelve characters: each table cell is padded to this length.
   */
  protected String space = "            "; 
   
  public Fgen92LogkOutputDataFrame(Fgen92 fgen92) {
    this.fgen92 = fgen92; 
    font = new Font("Monospaced", Font.PLAIN, 12); 
    bgColor = new Color(204, 204, 204);
    
    nf = NumberFormat.getInstance();
    nf.setMaximumFractionDigits(4); 
      
    initComponents();
    pack();
  }
  
  private TextArea paramTextArea;
  
    private void initComponents() {
		
      paramTextArea = new TextArea();

	  addWindowListener (new WindowAdapter () {
		public void windowClosing (WindowEvent evt) {
			exitForm (evt);
		}
	  });

	  paramTextArea.setBackground(Color.white);

      paramTextArea.setFont (new Font ("Dialog", Font.PLAIN, 11));
      paramTextArea.setForeground (Color.black);
      add (paramTextArea);

    }
  
  /** Close this frame */
  private void exitForm (WindowEvent evt) {
    dispose();
  }
  
  public void initComponentsWithData() {
	 
	setSize(800,700);
	setTitle("Logk Output");

    paramTextArea.setBackground(bgColor);
    paramTextArea.setEditable(false);
    // The monospaced font replaces the Dialog font set in initComponents so that the padded
    // columns line up.
    paramTextArea.setFont(font);
    
    
    int spacelength = space.length();
    paramTextArea.append("y\\x"+space.substring(0,spacelength-3));
    // Each column number is padded to 12 characters by subtracting its digit count: 7 gets 11
    // spaces and 42 gets 10. Numbers of five or more digits are padded as if they had four.
    for(int i=1;i<=fgen92.NTRUNC[0];i++){
	 
      if(i>=1 && i<10){
	 	paramTextArea.append(i+space.substring(0,spacelength-1));
      }else if(i>=10 && i<100){
      	paramTextArea.append(i+space.substring(0,spacelength-2));
      }else if(i>=100 &&i<1000){
      	paramTextArea.append(i+space.substring(0,spacelength-3));
      }
      else{
	    paramTextArea.append(i+space.substring(0,spacelength-4));
      }
	}
   paramTextArea.append("\n");
	
   // Row j lists HFLD[i][j][0] for each i and is labelled j+1, so row labels are 1-based like the
   // header.
   for(int j=0;j<fgen92.NTRUNC[1];j++){
   	 
   	 String s = "";
     if(j>=0 && j<9){
	 	s=s+(j+1)+space.substring(0,spacelength-1);
     }else if(j>=9 && j<99){
      	s=s+(j+1)+space.substring(0,spacelength-2);
     }else if(j>=99 && j<999){
      	s=s+(j+1)+space.substring(0,spacelength-3);
     }
     else{
      	s=s+(j+1)+space.substring(0,spacelength-4);
     }
	  
     for(int i=0;i<fgen92.NTRUNC[0];i++){
     	//get the formatted string
	  	String datastring = nf.format(fgen92.HFLD[i][j][0]);
	  	// Pads each value to 12 characters; for example, 0.123456 formats as 0.1235 and gets 6
	  	// spaces. The locale's grouping separators lengthen large values, and a string longer than
	  	// 12 characters makes the end index negative, so substring throws
	  	// StringIndexOutOfBoundsException.
	  	s=s+datastring+space.substring(0,spacelength-datastring.length());	
	 }
     paramTextArea.append(s+"\n");
    }
    
  }
}
