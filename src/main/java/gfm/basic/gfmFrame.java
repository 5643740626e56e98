package gfm.basic;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//
// A gfmFrame is a frame window that displays maps and graphs. It is a container
// for a gfmView.
//
// This is a mimumum frame that just has a panel of buttons and a view for
// drawings plus a status bar. All other features need to be implemented in a
// subclass.
//
public class gfmFrame extends Frame
{
   /**
    * Set to 0 by the constructor and exposed through getActiveStep; nothing in this class changes
    * it.
    */
   public int	 activeStep;		// active step of solving 
   protected Panel   controlPanel;		// a Panel for zoom in/out & quit buttons
   protected String  defaultProgramStatusText	// program status label text to be shown when no cursor is in view
		= "Ready";			
   /**
    * True unless main clears it; decides whether quitting disposes the window or exits the JVM.
    */
   protected boolean inAnApplet = true;
   /**
    * When true, zoom in and zoom out are ignored until it is cleared again.
    */
   protected boolean isBusy = false;		// whether the GUI is busy with a local operation
   protected Panel   modelButtonPanel;		// Panel for model creation buttons (points and lines, etc.)
   protected Button  printButton;
   protected Label   programStatusLabel;	// the Label in status bar to show program status
   protected Button  quitButton;
   protected ScrollPane scrollPane;
   protected boolean showCursorCoordinates = false;
   protected Panel   statusBar;
   protected gfmView view;			// the View in which things are drawn
   protected Button  zoomInButton;
   /**
    * Number of net zoom-in steps taken; each step scales the view by ZOOM_FACTOR.
    */
   protected int     zoomInLevel = 0;
   protected Button  zoomOutButton;

   protected static final int   INITIAL_FRAME_WIDTH = 640;
   protected static final int   INITIAL_FRAME_HEIGHT = 440;
   /**
    * The zoom-in button is disabled once zoomInLevel reaches this value, so at most 1.25^4 (about
    * 2.44) times the starting scale is reached through that button.
    */
   protected static final int   MAX_ZOOM_LEVEL = 4;		
   protected static final double ZOOM_FACTOR = 1.25;

   public gfmFrame()
   {
       activeStep = 0;
       setTitle("GeoFluid Model");
       setFont(new Font("Helvetica", Font.PLAIN, 14));
       setLayout(new BorderLayout());
       
       //create a NORTH panel for all buttons
       Panel buttonPanel = new Panel(new BorderLayout());
       buttonPanel.setBackground(Color.lightGray);
       add(buttonPanel, BorderLayout.NORTH);
       // The button panel takes a mouse listener so that Shift+Ctrl+click on its empty area shows
       // the version dialog.
       buttonPanel.addMouseListener(new MouseAdapter() {
           public void mousePressed(MouseEvent e) {
               // pop up a dialog box showing gfm version & program name
               if(e.isShiftDown() && e.isControlDown())
                   showVersion();
           }
       });

      // panel for a set of push buttons for step identification and zooming
      Panel  leftPanel = new Panel(new GridLayout(0, 1));
      buttonPanel.add(leftPanel, BorderLayout.WEST);

      // panel for model creation buttons 
      modelButtonPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
      leftPanel.add(modelButtonPanel);

      // panel for a (left aligned) set of push buttons
      controlPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
      leftPanel.add(controlPanel);

      // create the buttons 
      zoomInButton  = new Button("Zoom In");
      zoomOutButton = new Button("Zoom Out");
      // The print button is created here but only added to the panel by showPrintButton, which
      // main calls.
      printButton   = new Button("Print");
      quitButton    = new Button("Quit");

      // add buttons to panels
      controlPanel.add(zoomInButton);
      controlPanel.add(zoomOutButton);
      controlPanel.add(quitButton);

      // set callbacks for control buttons 
      zoomInButton.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent event) {
	    onZoomIn();
	 }
      });
      zoomOutButton.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent event) {
	    onZoomOut();
	 }
      });
      printButton.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent event) {
	    onPrint();
	 }
      });
      quitButton.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent event) {
	    onQuit();
	 }
      });

      // make both panels' background color lightGray
      modelButtonPanel.setBackground(Color.lightGray);
      controlPanel.setBackground(Color.lightGray);
 
      // make a gfmView for drawing and place it in a scroll pane in the CENTER region of the frame 
      view = createView();
      scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
      scrollPane.add(view);
      add(scrollPane, BorderLayout.CENTER);
 
      // create a status bar for the program
      statusBar = new Panel(new GridLayout(1, 0));
      statusBar.setBackground(Color.lightGray);
      programStatusLabel = new Label(defaultProgramStatusText, Label.LEFT);
      statusBar.add(programStatusLabel); 
      add(statusBar, BorderLayout.SOUTH);

      // set a listener to deal with window closing events
      addWindowListener(new WindowAdapter() {
	 public void windowClosing(WindowEvent event)
	 {
	    onQuit();
	 }
      });

      setSize(INITIAL_FRAME_WIDTH, INITIAL_FRAME_HEIGHT); 
      Dimension screen = getToolkit().getScreenSize();
      // Centers the frame on the screen; on a screen smaller than 640x440 the offsets go negative.
      setLocation((screen.width-INITIAL_FRAME_WIDTH)/2, (screen.height-INITIAL_FRAME_HEIGHT)/2);
   }

   //
   // create the view for drawing; subclasses should override this
   // method to use its own subclass of a gfmView
   //
   protected gfmView createView()
   {
       return new gfmView(this);
   }

   /**
    * Hook used on quit when running in an applet; subclasses can release extra resources here.
    */
   protected void disposeGUIResources()
   {
       dispose();
   }

   public int    getActiveStep() {return activeStep;}
   public boolean isBusy() {return isBusy;}

   public static void main(String args[])
   {
       gfmFrame problemFrame = new gfmFrame();
       problemFrame.inAnApplet = false;
       problemFrame.showPrintButton();
       problemFrame.setVisible(true);
   }

   protected void onPrint() {view.print();}

   protected void onQuit()
   {
       // Only a result of 1 from the yes/no dialog counts as confirmation; any other value cancels
       // the quit.
       if(gfmMessageBox.showYesNoDialog(this, "Do you want to Quit?", "Confirm") == 1)
       {
	   if(inAnApplet)
	       disposeGUIResources();
	   else
	       System.exit(0);
       }
   }

   protected void onZoomIn()
   {
      // Zooming is skipped while either the view or this frame reports busy, so zoomInLevel only
      // changes when a zoom really happens.
      if(view.isBusy() || isBusy == true) return;
      zoomInLevel++;
      view.zoom(ZOOM_FACTOR);
      // Lays out the scroll pane again so its scrollbars follow the view's new size after zooming.
      scrollPane.doLayout();
      if(zoomInLevel == MAX_ZOOM_LEVEL) zoomInButton.setEnabled(false);
 
      // The off-screen image is redrawn at the new scale before repaint copies it to the screen.
      view.drawToMemoryImage();
      view.repaint();
   }

   protected void onZoomOut()
   {
      if(view.isBusy() || isBusy == true) return;
      // There is no lower bound, so zoomInLevel can go negative and the view can keep shrinking.
      zoomInLevel--;
      view.zoom(1./ZOOM_FACTOR);
      scrollPane.doLayout();
      // Turns zoom-in back on only when stepping down from exactly MAX_ZOOM_LEVEL.
      if(zoomInLevel == MAX_ZOOM_LEVEL-1) zoomInButton.setEnabled(true);
 
      view.drawToMemoryImage();
      view.drawBackground(getSize());
      view.repaint();
   }

   /**
    * Only v[0] and v[1] are read, and they are rounded to the nearest integer for display.
    */
   public void setCursorCoordinates(double v[])
   {
      if(showCursorCoordinates)
         programStatusLabel.setText("(" + (int)Math.round(v[0]) + ", " + (int)Math.round(v[1]) + ")");
   }

   public void setProgramStatusLabelText(String text) {programStatusLabel.setText(text);}
   public void showDefaultProgramStatusLabel() {programStatusLabel.setText(defaultProgramStatusText);}
   protected void showVersion() {gfmMessageBox.showMessageDialog(this, "GFM Version 1.0", "GeoFluid Model");}
   /**
    * Inserts the print button at index 2, between Zoom Out and Quit; calling it twice would add it
    * twice.
    */
   protected void showPrintButton() {controlPanel.add(printButton, 2);}
}
