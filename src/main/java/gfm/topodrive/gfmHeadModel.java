package gfm.topodrive;

/************************************************************************
 * The gfmHeadModel class solves steady flow div(K grad h) = 0 for the
 *   hydraulic head h, and gives each element's Darcy flux -K grad h.
 ***********************************************************************/

public class gfmHeadModel extends gfmFlowModel {

   protected double[][] flux;

   public void computeFluxAndVelocity() {
      flux = new double[mesh.getNumberOfElements()][2];
      for(int i=0; i<flux.length; i++) {
         // Needs solve first. Row i first gets grad h, then is scaled in place to -K grad h: a
         // gradient of 0.01 with K 1e-4 gives -1e-6.
         mesh.getElement(i).computeDerivatives(values, flux[i]);
         double k = getConductivity(i);
         flux[i][0] *= -k;
         flux[i][1] *= -k;
      }
      setVelocityFromFlux(flux);
   }
   public double getCoefficient(int id) {
      return getConductivity(id);
   }
   public double[] getCData() {
      return cData;
   }
   public double[] getFgenHydrCond() {
      return fgenHydrCond;
   }
   public double[][] getFlux() {
      return flux;
   }
   public int[] getPropertyIndex() {
      return propertyIndex;
   }
}
