package gfm.basic;

//
// It holds a value and the id of the node where the value is defined.
// This is used to specify boundary values at nodes
//
public class gfmNodeValue
{
   /**
    * Index into the mesh's nodes; gfmFlowModel holds the value fixed at this node when solving.
    */
   public int    nodeId;
   public double value;

   public gfmNodeValue(int nodeId, double value)
   {
      this.nodeId = nodeId;
      this.value = value;
   }
}
