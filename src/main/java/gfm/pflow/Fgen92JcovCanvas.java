/*
 * Plots the sampled covariance values in fgen92.HCOVJ against distance, together with a
 * theoretical exponential or Gaussian curve picked by fgen92.ITYPE, using the j-direction entries
 * NTRUNC[1], SSTEP[1] and HLAMDA[1]. The constructor computes the y range from the samples and the
 * curve's end values, then stores pixel positions for the points in posx/posy and for the curve in
 * thx/thy. paint and drawHashMarks read only these stored values, so the canvas reflects fgen92 as
 * it was at construction.
 */
package gfm.pflow;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;

/**
 * Fgen92JcovCanvas is a canvas container upon which the j direction covariance
 * and its theoretical curve will be drawn.
 */
 
public class Fgen92JcovCanvas extends Canvas {
    
    protected Font fontNormal, fontBold;
    protected NumberFormat nf;
    protected Color plotBgColor = new Color(204, 204, 204);
    
    
    protected double xMax;
    protected double xMin;
    protected double yMax; 
    protected double yMin;
    protected double xRange;
    protected double yRange;
    protected int xLen;
    protected int yLen;
    protected int pointNum; 
    /**
     * posx/posy hold the sample points and thx/thy the curve, in pixels. Only indexes 0 to
     * pointNum - 1 are set.
     */
    protected int thx[], thy[], posx[], posy[];
    protected String type;
    
    Fgen92 fgen92;
    
    public Fgen92JcovCanvas(Fgen92 fgen92) {
        
        this.fgen92 = fgen92; 
        fontNormal = new Font("Default", Font.PLAIN, 10);
        fontBold = new Font("Serif", Font.BOLD, 14); 
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(3); 
        
        xLen = 480;
        yLen = 250; 
        pointNum = fgen92.NTRUNC[1]; 
        
        if(fgen92.ITYPE == 2) {
            type = "(Exponential)";
        } else if (fgen92.ITYPE == 1) {
            type = "(Gaussian)";
        }
        
        // The sizes come from MAXN2, while the loop writes up to index NTRUNC[1] - 1. An NTRUNC[1]
        // above MAXN2 would throw ArrayIndexOutOfBoundsException.
        thx = new int [fgen92.MAXN2]; 
        thy = new int [fgen92.MAXN2]; 
        posx = new int [fgen92.MAXN2]; 
        posy = new int [fgen92.MAXN2]; 
        
        //1D indexing for HCOVJ is an array of minimum size 1. 0 indexing is left empty
       
        yMax = yMin = fgen92.HCOVJ[1]; 
        // Min and max of HCOVJ[1..NTRUNC[1]]. Since both bounds start at HCOVJ[1], a value above
        // yMax cannot also be below yMin.
        for(int i=2; i <= fgen92.NTRUNC[1]; i++) {
            if(fgen92.HCOVJ[i] > yMax) {
                yMax = fgen92.HCOVJ[i];
            } else if (fgen92.HCOVJ[i] < yMin) {
                yMin = fgen92.HCOVJ[i];
            } 
        }
        
        double thMax = 0, thMin = 0; 
        
        // Both formulas equal HCOVJ[1] at i = 1, because the exponent is zero there.
        if(fgen92.ITYPE == 2) {
            thMax = fgen92.HCOVJ[1]; 
        } else if (fgen92.ITYPE ==1) {
            thMax = fgen92.HCOVJ[1]; 
        }
        
        // The curve's value at i = NTRUNC[1], matching thyValue in the loop, so the lower end of
        // the curve stays on the plot.
        if(fgen92.ITYPE == 2) {
            thMin = Math.exp((-1 * fgen92.SSTEP[1] * (fgen92.NTRUNC[1] - 1))/fgen92.HLAMDA[1]) * fgen92.HCOVJ[1];
        } else if (fgen92.ITYPE ==1) {
            thMin = Math.exp((-1 * ((fgen92.SSTEP[1] / fgen92.HLAMDA[1]) * (fgen92.SSTEP[1] / fgen92.HLAMDA[1])) * (fgen92.NTRUNC[1] * fgen92.NTRUNC[1] - 1))) * fgen92.HCOVJ[1];
        }  
        
        if (thMax > yMax) {
            yMax = thMax;
        } 
        
        if (thMin < yMin) {
            yMin = thMin;
        } 
        
        yRange = yMax - yMin;

        xMin = 0; 
        // For example, NTRUNC[1] 20 and SSTEP[1] 2 give an x scale from 0 to 40.
        xMax = fgen92.NTRUNC[1] * fgen92.SSTEP[1];
        xRange = xMax - xMin; 
        
        double thyValue; 
        for(int i=1; i<=pointNum; i++) {
            // Column 9 + i*480/NTRUNC[1] puts the last point at 489. With NTRUNC 20, the columns
            // are 33, 57, ..., 489.
            posx[i-1] = 9 + (int)(((double)xLen / (fgen92.NTRUNC[1])) * i); 
            thx[i-1] = posx[i-1]; 
            // yMin maps to row 300 and yMax to row 50. With yMin 1, yRange 4 and a value of 2, the
            // row is 300 - 62 = 238 after truncation. When the range is zero, row 150 avoids
            // dividing by zero.
            if(yRange != 0) {
                posy[i-1] = 300 - (int)((yLen / yRange) * (fgen92.HCOVJ[i]-yMin)); 
            } else {
                posy[i-1] = 150;
            }
            // An ITYPE other than 1 or 2 leaves the curve value at 0.
            thyValue = 0; 
            if(fgen92.ITYPE == 2) {
                thyValue = (Math.exp((-1 * fgen92.SSTEP[1] * (i - 1)) / fgen92.HLAMDA[1])) * fgen92.HCOVJ[1]; 
            } else if (fgen92.ITYPE == 1) {
                thyValue = (Math.exp((-1 * ((fgen92.SSTEP[1]/fgen92.HLAMDA[1]) * (fgen92.SSTEP[1] / fgen92.HLAMDA[1])) * (i*i - 1)))) * fgen92.HCOVJ[1]; 
            }
            
            // Like posy, the curve goes to row 150 when the range is flat.
            if(yRange != 0) {
                thy[i-1] = 300 - (int)((yLen / yRange) * (thyValue-yMin));
            } else {
                thy[i-1] = 150;
            }
        } 
    }
    
    public void paint(Graphics g) {
        // Positions are fixed pixels computed in the constructor, and the 510 by 330 fill ignores
        // the actual canvas size.
        FontMetrics fm = g.getFontMetrics(fontNormal);
        g.setColor(plotBgColor);
        g.fillRect(0,0,510,330);
        g.setFont(fontBold); 
        g.setColor(Color.black);
        g.drawString("j direction" + type, 180, 25);
        g.setFont(fontNormal);
        
        g.setColor(Color.blue); 
        g.drawLine(380, 50, 420, 50);
        g.drawString("theory", 430, 50 + fm.getAscent()/2); 
        
        drawHashMarks(g); 
        
        g.setColor(Color.red);
        // Each 3 by 3 circle is offset by one pixel so it centres on its point.
        for(int i=0; i<pointNum; i++) {
            g.drawOval(posx[i]-1, posy[i]-1, 3, 3);
        }
        
        g.setColor(Color.blue);
        g.drawPolyline(thx, thy, pointNum);
        g.setColor(Color.black);
        
        // The label is centred on column 480, below the tick labels.
        g.drawString("distance", 480 - fm.stringWidth("distance")/2, 305 + 2 * fm.getAscent());
    }
    
    private void drawHashMarks(Graphics g) {
        FontMetrics fm = g.getFontMetrics(fontNormal);
        int xDiv, yDiv;
        xDiv = 5; 
        yDiv = 5;

        g.setFont(fontNormal);
        g.setColor(Color.black);
        // Axis extents match the mapping: rows 50 to 300 for y and columns 10 to 489 for x.
        g.drawLine(10, 50, 10, 300); 
        g.drawLine(10, 300, 489, 300); 
        
        double hashVal; 
        int pos; 
        String hashLabel; 
        
        // Ticks fall at columns 105, 201, 297, 393 and 489, with labels i*xRange/5 formatted to at
        // most 3 decimals. With xRange 40, the labels are 8, 16, 24, 32 and 40.
        for(int i=1; i<=xDiv; i++) {
            hashVal = (xRange/xDiv)*i + xMin; 
            pos = 9 + (int)((xLen/(double)xDiv)*(double)i); 
            g.drawLine(pos, 300, pos, 303); 
            hashLabel = nf.format(hashVal); 
            g.drawString(hashLabel, pos - (fm.stringWidth(hashLabel)/2), 305 + fm.getAscent());
        }  
        
        // Five y ticks every 50 rows, labelled yMin + i*yRange/5, plus yMin at row 300. A zero
        // range instead gets one tick at row 150, where every point was drawn.
        if (yRange != 0) {
            g.drawLine(10, 300, 13, 300);
            hashLabel = nf.format(yMin); 
            g.drawString(hashLabel, 15, 300);
            for(int i=1; i<=yDiv; i++) {
                hashVal = (yRange/yDiv)*i + yMin; 
                pos = 300-(int)((yLen/(double)yDiv)*(double)i); 
                g.drawLine(10, pos, 13, pos); 
                hashLabel = nf.format(hashVal); 
                g.drawString(hashLabel, 15, pos + fm.getAscent()/2); 
            }
        } else {
             g.drawLine(10, 150, 13, 150);
             hashLabel = nf.format(yMin); 
             g.drawString(hashLabel, 15, 150 + fm.getAscent()/2); 
        }  
        
    }
}
