package gfm.basic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

//
// A gfmView is the drawing of a gfmFrame. The active data view draws into an
// off-screen memory image that paint shows, and gets the mouse events. A subclass
// puts one data view per step of solving into dataViews.
//
public class gfmView extends gfmDrawing
{
   protected gfmGraphicalDataView activeDataView;
   protected Image   backdrop;		// copy of the memory image to draw moving objects over
   protected gfmGraphicalDataView[] dataViews = new gfmGraphicalDataView[0];	// indexed by step
   protected gfmFrame frame;
   protected boolean isBusy = false;	// true while drawing to the memory image
   protected Image   memoryImage;

   public gfmView(gfmFrame frame)
   {
      this.frame = frame;
      setBackground(Color.white);
      // One adapter serves as both mouse and motion listener; press, release and drag go to the
      // active data view, if there is one.
      MouseAdapter mouseAdapter = new MouseAdapter() {
         public void mousePressed(MouseEvent e)
         {
            if(activeDataView != null) activeDataView.onMousePressed(e);
         }
         public void mouseReleased(MouseEvent e)
         {
            if(activeDataView != null) activeDataView.onMouseReleased(e);
         }
         public void mouseDragged(MouseEvent e)
         {
            // A drag also updates the cursor coordinates, as a plain move does.
            mouseMoved(e);
            if(activeDataView != null) activeDataView.onMouseDragged(e);
         }
         public void mouseMoved(MouseEvent e)
         {
            gfmView.this.frame.setCursorCoordinates(viewToModel(e.getPoint()));
         }
         public void mouseExited(MouseEvent e)
         {
            gfmView.this.frame.showDefaultProgramStatusLabel();
         }
      };
      addMouseListener(mouseAdapter);
      addMouseMotionListener(mouseAdapter);
   }

   //
   // clear the screen area of the given size, so that nothing of a larger
   // drawing stays beside a smaller one
   //
   public void drawBackground(Dimension size)
   {
      // getGraphics is null while the component is not displayable, and then nothing is cleared.
      Graphics g = getGraphics();
      if(g == null) return;
      g.setColor(getBackground());
      g.fillRect(0, 0, size.width, size.height);
      g.dispose();
   }

   // keep a copy of what the memory image holds now
   public void drawMemoryImageToBackdrop()
   {
      // The copy has the drawing's size at the time of the call; call it after drawToMemoryImage
      // so it holds the current drawing.
      backdrop = new BufferedImage(drawingWidthInPixels, drawingHeightInPixels, BufferedImage.TYPE_INT_RGB);
      Graphics g = backdrop.getGraphics();
      g.drawImage(memoryImage, 0, 0, null);
      g.dispose();
   }

   //
   // let the active data view add to the memory image and show the result at once
   //
   public void drawOnTopOfCurrentDisplay()
   {
      // Nothing to add to before the first full drawing, or without an active data view.
      if(activeDataView == null || memoryImage == null) return;
      Graphics g = memoryImage.getGraphics();
      activeDataView.drawOnTopOfCurrentDisplay(g);
      g.dispose();
      g = getGraphics();
      if(g == null) return;
      // Copied straight to the screen instead of waiting for a repaint.
      g.drawImage(memoryImage, 0, 0, this);
      g.dispose();
   }

   // draw the active data view into a new memory image of the drawing's size
   public void drawToMemoryImage()
   {
      // isBusy() reports true for the whole redraw.
      isBusy = true;
      // A new image every time, so a changed drawing size takes effect; the background fill covers
      // whatever draw leaves empty.
      memoryImage = new BufferedImage(drawingWidthInPixels, drawingHeightInPixels, BufferedImage.TYPE_INT_RGB);
      Graphics g = memoryImage.getGraphics();
      g.setColor(getBackground());
      g.fillRect(0, 0, drawingWidthInPixels, drawingHeightInPixels);
      if(activeDataView != null) activeDataView.draw(g);
      g.dispose();
      isBusy = false;
   }

   public Image getBackdrop() {return backdrop;}

   public boolean isBusy() {return isBusy;}

   public void paint(Graphics g)
   {
      // Only the first paint builds the memory image; later paints just copy it, so a changed data
      // view shows only after drawToMemoryImage.
      if(memoryImage == null) drawToMemoryImage();
      g.drawImage(memoryImage, 0, 0, this);
   }

   // hand the drawing to a print job; nothing happens if the user cancels
   public void print()
   {
      PrintJob job = getToolkit().getPrintJob(frame, frame.getTitle(), null);
      if(job == null) return;
      Graphics g = job.getGraphics();
      if(g != null)
      {
         // The printer gets the same memory image as the screen.
         paint(g);
         g.dispose();
      }
      job.end();
   }

   public void setActiveDataView(int step)
   {
      // A step outside dataViews leaves no active data view: only the background is drawn and
      // mouse events go nowhere.
      activeDataView = step >= 0 && step < dataViews.length ? dataViews[step] : null;
   }

   /**
    * Skips the default clearing before paint, which would make the drawing flicker; paint covers
    * the area with the memory image anyway.
    */
   public void update(Graphics g) {paint(g);}
}
