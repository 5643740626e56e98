/*
 * Accumulates running sums of x, y, x² and y² over a set of points, and derives each axis's mean
 * and population standard deviation from them. draw marks the x mean with a triangle just below
 * the horizontal axis and the y mean with a triangle just left of the vertical axis. Each triangle
 * gets a bar spanning the chosen number of standard deviations on either side. Calls run as
 * addPoint repeatedly, then compute, then draw. draw does nothing until compute has run on at
 * least one point since the last clear.
 */
package gfm.pflow;

import gfm.basic.gfmDrawing;
import gfm.basic.gfmPoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class gfmMoment12 {
  protected double[] mean;
  protected double[] standardDeviation;
  protected int numberOfStandardDeviations;
  /**
   * The count is kept as a double so that the divisions in compute are floating-point.
   */
  protected double numberOfPoints;
  protected double xSum;
  protected double ySum;
  protected double xxSum;
  protected double yySum;
  /**
   * Scratch vertex arrays, overwritten on each triangle drawn in draw.
   */
  protected int[] xTriangle = new int[3];
  protected int[] yTriangle = new int[3];
  protected Color[] color;

  public gfmMoment12() {
    numberOfStandardDeviations = 2;
    color = null;
    clear();
  }

  public void addPoint(double x, double y) {
    xSum += x;
    ySum += y;
    xxSum += x * x;
    yySum += y * y;
    numberOfPoints += 1.0;
  }

  public void addPoint(gfmPoint p) {
    addPoint(p.x, p.y);
  }

  public void clear() {
    xSum = 0.0;
    ySum = 0.0;
    xxSum = 0.0;
    yySum = 0.0;
    numberOfPoints = 0.0;
    mean = null;
    standardDeviation = null;
  }

  /**
   * Worked example: points with x equal to 1 and 3 give a sum of 4, a sum of squares of 10 and a
   * count of 2. That yields a mean of 2, a variance of 10/2 − 4 = 1, and a standard deviation of
   * 1. With no points, nothing is computed, and mean stays null after clear.
   */
  public void compute() {
    if (numberOfPoints > 0.0) {
      mean = new double[2];
      standardDeviation = new double[2];
      mean[0] = xSum / numberOfPoints;
      mean[1] = ySum / numberOfPoints;
      // Rounding can push the variance slightly below zero, so it is taken as zero there.
      standardDeviation[0] = Math.sqrt(Math.max(0.0, xxSum / numberOfPoints - mean[0] * mean[0]));
      standardDeviation[1] = Math.sqrt(Math.max(0.0, yySum / numberOfPoints - mean[1] * mean[1]));
    }
  }

  public void draw(Graphics g, gfmDrawing drawing) {
    if (mean == null || standardDeviation == null) {
      return;
    }

    if (color != null) {
      g.setColor(color[0]);
    }
    // marker below the horizontal axis at the x mean
    Point p = drawing.modelToView(mean[0], 0.0);
    xTriangle[0] = p.x;
    xTriangle[1] = p.x - 4;
    xTriangle[2] = p.x + 4;
    yTriangle[0] = p.y + 1;
    yTriangle[1] = p.y + 10;
    yTriangle[2] = p.y + 10;
    g.fillPolygon(xTriangle, yTriangle, 3);

    if (numberOfStandardDeviations > 0) {
      // For example, 2 deviations with a standard deviation of 1.5 give a half span of 3. The bar
      // then runs from mean − 3 to mean + 3, drawn 10 pixels below the axis along the triangle's
      // base.
      double halfSpan = numberOfStandardDeviations * standardDeviation[0];
      Point p1 = drawing.modelToView(mean[0] - halfSpan, 0.0);
      Point p2 = drawing.modelToView(mean[0] + halfSpan, 0.0);

      g.drawLine(p1.x, p1.y + 10, p2.x, p2.y + 10);
    }

    if (color != null) {
      g.setColor(color[1]);
    }

    // marker left of the vertical axis at the y mean
    p = drawing.modelToView(0.0, mean[1]);
    xTriangle[0] = p.x - 1;
    xTriangle[1] = p.x - 10;
    xTriangle[2] = p.x - 10;
    yTriangle[0] = p.y;
    yTriangle[1] = p.y - 4;
    yTriangle[2] = p.y + 4;
    g.fillPolygon(xTriangle, yTriangle, 3);

    if (numberOfStandardDeviations > 0) {
      double halfSpan = numberOfStandardDeviations * standardDeviation[1];
      Point p1 = drawing.modelToView(0.0, mean[1] - halfSpan);
      Point p2 = drawing.modelToView(0.0, mean[1] + halfSpan);
      g.drawLine(p1.x - 10, p1.y, p2.x - 10, p2.y);
    }
  }

  public double[] getMean() {
    return mean;
  }

  public double[] getStandardDeviation() {
    return standardDeviation;
  }

  public void setNumberOfStandardDeviations(int n) {
    numberOfStandardDeviations = n;
  }

  public void setColor(Color[] color) {
    // An array shorter than two is ignored and the previous colors stay. Element 0 colors the x
    // marker and element 1 the y marker. With no colors set, draw uses the graphics context's
    // current color.
    if (color.length >= 2) {
      this.color = color;
    }
  }

}
