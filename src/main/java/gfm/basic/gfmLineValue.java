package gfm.basic;

//
// It holds a value and the id's of two nodes that form a line where the value is defined.
// This is used to specify values on poly-lines for profile models
//
public class gfmLineValue
{
   /**
    * Ids of the two nodes at the ends of the line segment on which value applies.
    */
   public int    nodeId1, nodeId2;
   public double value;

   public gfmLineValue() {}

   public gfmLineValue(int n1, int n2, double v)
   {
      nodeId1 = n1;
      nodeId2 = n2;
      value = v;
   }
}
