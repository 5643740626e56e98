package gfm.pflow;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

/**
* This class provides a window listing the parameters and data of a cross section
*/
public class Fgen92CrossSectionDataFrame extends Frame {

  protected Fgen92CrossSectionDataSet csData;
  private Canvas colorCanvas;
  private TextArea paramTextArea;
  private TextArea dataTextArea;

  protected Font font;
  protected NumberFormat nf;
  protected String spaces = "                                        ";
  protected Color bgColor;

  Fgen92 fgen92;


  /**
   * Constructor
   */
  public Fgen92CrossSectionDataFrame( Fgen92 f ) {
    super();

    // set quickie level global references
    fgen92 = f;

    font = new Font( "Monospaced", Font.PLAIN, 12 );
    bgColor = new Color( 204, 204, 204 );
    nf = NumberFormat.getInstance();
    nf.setMaximumFractionDigits( 4 );

    initComponents();
    pack();
  }



  /**
   * Here, we instantiate the canvas and add the action listeners
   */
  private void initComponents() {
    colorCanvas = new Canvas();
    paramTextArea = new TextArea();
    dataTextArea = new TextArea();
    addWindowListener (new WindowAdapter () {
        public void windowClosing (WindowEvent evt) {
          exitForm (evt);
        }
      });

    colorCanvas.setName( "canvas3" );
    add( colorCanvas, BorderLayout.WEST );
    paramTextArea.setBackground( Color.white );
    paramTextArea.setFont( new Font ("Dialog", Font.PLAIN, 11) );
    paramTextArea.setForeground( Color.black );
    add( paramTextArea, BorderLayout.NORTH );
    dataTextArea.setBackground( Color.white );
    dataTextArea.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
    dataTextArea.setForeground( Color.black );
    add( dataTextArea, BorderLayout.CENTER );
  }



  private void exitForm( WindowEvent evt ) {
    dispose();
  }



  /**
   * Set the data for this particular plot
   */
  public void setCrossSectionData( Fgen92CrossSectionDataSet data ) {
    csData = data;
  }


  /**
   * This method initializes the components of the window.  It's pretty self-explanatory
   * This method should be called after the data has been set
   */
  public void initComponentsWithData( int size ) {

    String pad1 = " ";
    String pad2 = "  ";
    String padNone = "";
    String pad;
    int i, j;

    // Set the panel size
    setSize( 500, 700 );

    // Add panel components
    if ( csData != null ) {

      if ( Fgen92CrossSectionCanvas.CONSTANT_X == csData.dataType ) {
        setTitle( "Cross Section Data:  X = " + nf.format( csData.constantParam ) );
      }
      else {
        setTitle( "Cross Section Data:  Y = " + nf.format( csData.constantParam ) );
      }



      colorCanvas.setBackground( csData.color );
      colorCanvas.setSize( 20, 350 );
      paramTextArea.setBackground( bgColor );
      paramTextArea.setEditable( false );
      paramTextArea.setFont( font );
      paramTextArea.setSize( 400, 350 );
      dataTextArea.setBackground( bgColor );
      dataTextArea.setEditable( false );
      dataTextArea.setFont( font );
      dataTextArea.setSize( 380, 350 );


      // Add parameters to the param text area
      for ( i = 0; i < csData.numParams; i++ ) {
        paramTextArea.append( Fgen92CrossSectionDataSet.paramNames[i] +
                              spaces.substring( 0, 40 - Fgen92CrossSectionDataSet.paramNames[i].length() ) +
                              "= " + nf.format( csData.params[i] ) + "\n" );
      }

      // Add the data to the data text area
      if ( Fgen92CrossSectionCanvas.CONSTANT_X == csData.dataType ) {
        dataTextArea.append( "  #\t\tY\t\tLog K\n==========================================\n" );
      }
      else {
        dataTextArea.append( "  #\t\tX\t\tLog K\n==========================================\n" );
      }
      // Only every size-th point is listed, and j counts the listed rows starting at 1. A size of
      // zero or less never advances i, so the loop does not end.
      for ( i = 0, j = 1; i < csData.numPoints; i += size, j++ ) {
        // The pad right-aligns row numbers of up to three digits.
        if ( j <= 9 ) {
          pad = pad2;
        }
        else if ( j<= 99 ) {
          pad = pad1;
        }
        else {
          pad = padNone;
        }

        dataTextArea.append( pad + j + "\t\t" + nf.format( csData.rawData[0][i] ) +
                                              "\t\t" + nf.format( csData.rawData[1][i] ) + "\n" );
      }
    }
  }

}
