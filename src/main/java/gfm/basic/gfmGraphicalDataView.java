package gfm.basic;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

//
// A gfmGraphicalDataView draws one kind of data into a gfmView and answers the
// mouse while it is the view's active data view.
//
public abstract class gfmGraphicalDataView
{
   protected gfmView view;

   public gfmGraphicalDataView(gfmView view)
   {
      this.view = view;
   }

   // draw the whole data view
   public abstract void draw(Graphics g);

   // draw what has changed over what is already shown
   public void drawOnTopOfCurrentDisplay(Graphics g) {}

   /**
    * The mouse handlers do nothing by default; gfmView passes mouse events only to its active data
    * view.
    */
   public void onMouseDragged(MouseEvent e) {}

   public void onMousePressed(MouseEvent e) {}

   public void onMouseReleased(MouseEvent e) {}
}
