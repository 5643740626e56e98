package gfm.pflow;

import java.awt.Color;

/**
* This class holds the data of one cross section plot
*/
public class Fgen92CrossSectionDataSet {
  public int[][] data;
  public double[][] rawData;
  public int dataType;
  public double constantParam;
  public int numPoints;
  public double[] params;
  public int numParams;
  public boolean paramsStale;

  public Color color = Color.black;

  /**
   * The order must match the params array, since entries are paired by index when listed.
   */
  public static String[] paramNames = {
    "Ntruncx (Nx)",
    "Ntruncy (Ny)",
    "Deltax (Dx)",
    "Deltay (Dy)",
    "Mean",
    "Variance",
    "Nugget",
    "Power Spectrum Type (1=gauss, 2=exp)",
    "lambda_x",
    "lambda_y",
    "Random Seed",
    "Nfullx",
    "Nfully"
  };


  /**
   * Creates an empty data set of unknown type
   */
  public Fgen92CrossSectionDataSet() {
    paramsStale = false;
    dataType = Fgen92CrossSectionCanvas.UNKNOWN;
  }

}
