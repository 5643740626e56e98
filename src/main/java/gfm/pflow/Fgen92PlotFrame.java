/*
 * Shows two plot canvases that are built from one shared Fgen92 object in a single window, the
 * first in the north region and the second in the south. The constructor creates and lays out both
 * canvases, then packs the frame. initComponentsWithData must be called after the constructor,
 * because it sizes and repaints the canvases that initComponents created. Closing the window only
 * disposes this frame.
 */
package gfm.pflow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

public class Fgen92PlotFrame extends Frame {
    protected Font font;
    protected Color bgColor;
    protected NumberFormat nf;
    Fgen92 fgen92;

    private Fgen92IcovCanvas iCanvas;
    private Fgen92JcovCanvas jCanvas;

    /** Creates the auto covariance plot frame */
    public Fgen92PlotFrame(Fgen92 fgen92) {
        this.fgen92 = fgen92;
        font = new Font("Monospaced", Font.PLAIN, 12);
        bgColor = new Color(204, 204, 204);
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(4);
        initComponents();
        // pack first sizes the frame to its canvases' preferred sizes. initComponentsWithData
        // later replaces this with a fixed 510 by 700 size.
        pack();
    }

    private void initComponents() {

        iCanvas = new Fgen92IcovCanvas(fgen92);
        jCanvas = new Fgen92JcovCanvas(fgen92);


        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        iCanvas.setName("canvas6"); // NOI18N

        jCanvas.setName("canvas7"); // NOI18N

        add(iCanvas, java.awt.BorderLayout.NORTH);
        add(jCanvas, java.awt.BorderLayout.SOUTH);
    }

    /** Closes this frame */
    private void exitForm(WindowEvent evt) {
        dispose();
    }

    public void initComponentsWithData(){
        setTitle("Auto Covarance");
        setSize(510,700);
        iCanvas.setSize(510,330);
        jCanvas.setSize(510,330);
        iCanvas.repaint();
        jCanvas.repaint();
    }
}
