package gfm.topodrive;

import gfm.basic.gfmLinearTriElement;
import gfm.basic.gfmNodes;

/************************************************************************
 * A 3-node triangle of gfmRectangularMesh. Its own nodes are its three
 *   corners, in the order of its node ids.
 ***********************************************************************/

public class gfmLinearTriangle extends gfmLinearTriElement {

   protected int id;

   public gfmLinearTriangle(int id, int[] nodeId, gfmNodes meshNodes) {
      this.id = id;
      setNodeIds(nodeId);
      // The corners are the mesh's own coordinate rows, not copies, so moving a mesh node moves
      // the element too.
      double[][] corner = new double[3][];
      for(int i=0; i<3; i++)
         corner[i] = meshNodes.getNode(nodeId[i]);
      setNodes(new gfmNodes(corner));
   }
   /**
    * Adds coefficient * area * B^T B to the symmetric band matrix, stored row by row from the
    * diagonal with n entries a row. main is the gfmFlowModel that gives the coefficient.
    */
   public void assembleGlobal(double[] matrix, int n, Object main) {
      double[][] B = new double[2][3];
      double c = ((gfmFlowModel) main).getCoefficient(id) * makeAB(B);
      for(int i=0; i<3; i++)
         for(int j=0; j<3; j++)
            if(nodeId[j]>=nodeId[i])
               matrix[nodeId[i]*n + nodeId[j]-nodeId[i]] += c*(B[0][i]*B[0][j] + B[1][i]*B[1][j]);
   }
}
