package gfm.basic;

//
// A point in model coordinates
//
public class gfmPoint
{
   /**
    * Model coordinates, not pixels; gfmView maps them to the screen.
    */
   public double x, y;

   public gfmPoint(double x, double y)
   {
      this.x = x;
      this.y = y;
   }
}
