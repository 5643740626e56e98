package gfm.basic;

import java.awt.Graphics;
import java.awt.Point;

//
// A line segment in model coordinates from (x1, y1) to (x2, y2)
//
public class gfmLine
{
   public double x1, y1, x2, y2;

   public gfmLine() {}

   public gfmLine(double x1, double y1, double x2, double y2)
   {
      this.x1 = x1;
      this.y1 = y1;
      this.x2 = x2;
      this.y2 = y2;
   }

   // draw the line with the current color, both ends mapped through the view
   public void draw(Graphics g, gfmView view)
   {
      // Both ends are mapped through the view, so the segment is drawn in the view's pixel
      // coordinates.
      Point p1 = view.modelToView(x1, y1), p2 = view.modelToView(x2, y2);
      g.drawLine(p1.x, p1.y, p2.x, p2.y);
   }

   /**
    * Length in model units: from (0, 0) to (3, 4) gives 5.
    */
   public double length()
   {
      return Math.sqrt((x2 - x1)*(x2 - x1) + (y2 - y1)*(y2 - y1));
   }
}
