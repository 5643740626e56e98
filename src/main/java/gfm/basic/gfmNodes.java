package gfm.basic;

//
// A collection of nodes, each given by its coordinates. A mesh holds all of its
// nodes in one collection; an element holds its own corners in another, which
// shares the coordinate arrays with the mesh.
//
public class gfmNodes
{
   protected double[][] coords;

   public gfmNodes(double[][] coords)
   {
      this.coords = coords;
   }

   /**
    * Returns the stored row itself, so changing it changes the node in every collection that
    * shares the coordinate arrays.
    */
   public double[] getNode(int id) {return coords[id];}

   public int getNumberOfNodes() {return coords.length;}
}
