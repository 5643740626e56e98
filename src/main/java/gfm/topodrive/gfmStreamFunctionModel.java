package gfm.topodrive;

/************************************************************************
 * The gfmStreamFunctionModel class solves div(grad psi / K) = 0 for the
 *   stream function psi, whose Darcy flux is (dpsi/dy, -dpsi/dx).
 ***********************************************************************/

public class gfmStreamFunctionModel extends gfmFlowModel {

   public void computeVelocity() {
      double[][] flux = new double[mesh.getNumberOfElements()][2];
      double[] d = new double[2];
      for(int i=0; i<flux.length; i++) {
         mesh.getElement(i).computeDerivatives(values, d);
         // The flux swaps the derivatives: qx is dpsi/dy and qy is -dpsi/dx.
         flux[i][0] = d[1];
         flux[i][1] = -d[0];
      }
      setVelocityFromFlux(flux);
   }
   public double getCoefficient(int id) {
      // The inverse of K weighs the stream function equation: K 1e-4 m/s gives 1e4.
      return 1./getConductivity(id);
   }
}
