package gfm.pflow;

import gfm.basic.gfmView;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* This class provides a frame for stand alone use
*/
public class Fgen92Frame extends Frame {

  private Panel panel1;              // wrapper panel for applet
  gfmParticleFlowDoc pfDoc;
  public Fgen92Applet fgen92applet;
  Applet applet;
  gfmView view;
  gfmParticleFlowFrame frame;


  /**
   * Default constructor
   */
  public Fgen92Frame() {
    setTitle( "Fgen92" );
    initComponents();
    pack();
  }



  /**
   * Constructor taking the document, applet, view and parent frame
   */
  public Fgen92Frame( gfmParticleFlowDoc doc, Applet p, gfmView view, gfmParticleFlowFrame frame ) {
    setTitle( "Fgen92" );
    pfDoc = doc;
    applet = p;
    this.view = view;
    this.frame = frame;
    initComponents();
  }



  /**
   * Here, we instantiate the panel
   */
  private void initComponents() {
    panel1 = new Panel();
    add(panel1);
      addWindowListener (new WindowAdapter () {
        public void windowClosing (WindowEvent evt) {
          exitForm (evt);
        }
      });
  }



  /**
   * This method creates the actual applet
   */
  public void initComponentsWithData() {
    setTitle( "Fgen92" );

    fgen92applet = new Fgen92Applet( pfDoc, applet, view, frame );
    panel1.add( fgen92applet );
    fgen92applet.repaint();
  }



  private void exitForm(WindowEvent evt) {
    dispose();
  }

}
