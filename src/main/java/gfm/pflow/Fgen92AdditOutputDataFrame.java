/*
 * An AWT window that shows results already held on an Fgen92 object as a read-only, fixed-column
 * text report. The constructor stores the Fgen92 reference and sets up the font, background colour
 * and number format, then builds a single text area. The caller must then call
 * initComponentsWithData to size the window and fill in the text. That method reads the Fgen92
 * fields at the moment it runs, so they must be computed first. Closing the window disposes it.
 */
package gfm.pflow;

import java.awt.Color;
import java.awt.Font;
import java.awt.TextArea;
import java.text.NumberFormat;

/**
 *
 * display additional output data for fgen92
 */
public class Fgen92AdditOutputDataFrame extends java.awt.Frame {

    protected Font font;
    protected Color bgColor;
    /**
     * Shared by every value in the report; it uses the default locale, so grouping and decimal
     * separators follow that locale.
     */
    protected NumberFormat nf;
    Fgen92 fgen92;

    /**
     * Forty spaces, used to pad each label out to column 40. A label longer than 40 characters
     * would give substring a negative end and throw StringIndexOutOfBoundsException.
     */
    protected String spaces = "                                        ";

    /** Creates new form Fgen92AdditOutputDataFrame */
    public Fgen92AdditOutputDataFrame(Fgen92 f) {

        fgen92 = f;
        font = new Font("Monospaced", Font.PLAIN, 12);
        bgColor = new Color(204, 204, 204);
        nf = NumberFormat.getInstance();
        // Values are shown with at most four fraction digits, so 0.123456 prints as 0.1235.
        nf.setMaximumFractionDigits(4);

        // The text area must exist before pack, which sizes the frame to the area's preferred
        // size; initComponentsWithData later replaces this with a fixed 500 by 700.
        initComponents();
        pack();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        paramTextArea = new TextArea();

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        // These white and Dialog settings only last until initComponentsWithData swaps in the grey
        // background and the monospaced font.
        paramTextArea.setBackground(java.awt.Color.white);
        paramTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        paramTextArea.setForeground(java.awt.Color.black);
        add(paramTextArea);

    }

    /** Close this window */
    private void exitForm(java.awt.event.WindowEvent evt) {
        // Only the window is released; the Fgen92 object it reads from is left unchanged.
        dispose();
    }

    /**
     * Appends the whole report to whatever the area already holds, so a second call adds a second
     * copy of the report. The monospaced font set here keeps the padded columns lined up.
     */
    public void initComponentsWithData() {
        setSize(500, 700);
        setTitle("Additional Output Statistics");
        paramTextArea.setBackground(bgColor);
        paramTextArea.setEditable(false);
        paramTextArea.setFont(font);

        paramTextArea.append("\n");
        String param = "Nyquist frequencies (X,Y)";
        // Each row is the label padded to 40 characters, then the first value, seven spaces, and
        // the second value. For example, "Nyquist frequencies (X,Y)" has 25 characters, so 15
        // spaces are added and the X value starts at the forty-first column.
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.FNYQ[0]) + "       " + nf.format(fgen92.FNYQ[1]) + "\n");

        param = "Frequency intervals (X,Y)";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.FSTEP[0]) + "       " + nf.format(fgen92.FSTEP[1]) + "\n");

        paramTextArea.append("\n");
        paramTextArea.append("------ SPECTRAL DISCRETIZATION AND TRUNCATION ERRORS ------\n");
        paramTextArea.append("\n");

        paramTextArea.append("Nodes per correlation length (X,Y)\n");
        param = "  for H";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hNodePerCorLen[0]) + "       " + nf.format(fgen92.hNodePerCorLen[1]) + "\n");

        param = "  for G";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.gNodePerCorLen[0]) + "       " + nf.format(fgen92.gNodePerCorLen[1]) + "\n");

        paramTextArea.append("\n");
        paramTextArea.append("Correlation lengths per field (X,Y)\n");
        param = "  for H";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hCorLenPerField[0]) + "       " + nf.format(fgen92.hCorLenPerField[1]) + "\n");

        param = "  for G";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.gCorLenPerField[0]) + "       " + nf.format(fgen92.gCorLenPerField[1]) + "\n");

        paramTextArea.append("\n");
        paramTextArea.append("Sampled theoretical Math.power spectral densities (H,G)\n");
        param = "  at (0,0,0)";
        // Indexes 0, 1 and 2 of hSpecDense and gSpecDense match the labels (0,0,0), (N,0,0) and
        // (0,N,0), so both arrays need at least three entries.
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hSpecDense[0]) + "       " + nf.format(fgen92.gSpecDense[0]) + "\n");

        param = "  at (N,0,0)";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hSpecDense[1]) + "       " + nf.format(fgen92.gSpecDense[1]) + "\n");

        param = "  at (0,N,0)";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hSpecDense[2]) + "       " + nf.format(fgen92.gSpecDense[2]) + "\n");

        paramTextArea.append("\n");
        param = "Total input variances (H,G)";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hVout) + "       " + nf.format(fgen92.gVout) + "\n");

        param = "Integrated spectra (H,G)";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hInt) + "       " + nf.format(fgen92.gInt) + "\n");

        paramTextArea.append("\n");
        param = "Spectral content (%) (H,G)";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hCont) + "       " + nf.format(fgen92.gCont) + "\n");

        paramTextArea.append("\n");
        paramTextArea.append("Spectral content losses (%) (H,G)\n");
        param = "  at (0,0,0)";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hCont0) + "       " + nf.format(fgen92.gCont0) + "\n");

        param = "  in truncation";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hTrunc) + "       " + nf.format(fgen92.gTrunc) + "\n");

        paramTextArea.append("\n");
        paramTextArea.append("-----------------------------------------------------------\n");
        param = "Number of realizations generated";
        // NREAL goes through nf here, so a count of 1000 may show with a grouping separator, such
        // as "1,000". The heading below joins the raw value without formatting.
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.NREAL) + "\n");

        paramTextArea.append("\n");
        paramTextArea.append("------------------ REALIZATION NUMBER " + fgen92.NREAL + " ------------------\n");
        paramTextArea.append("\n");

        paramTextArea.append("Output statistical properties (truncated field)\n");
        // The lowercase fields fill this block, under the heading for realization NREAL. The
        // uppercase fields of the same names fill the cumulative block that follows.
        param = "  Means";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hAvg) + "       " + nf.format(fgen92.gAvg) + "\n");

        param = "  Variances";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.oHvar) + "       " + nf.format(fgen92.oGvar) + "\n");

        param = "  Standard deviations";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.hStd) + "       " + nf.format(fgen92.gStd) + "\n");

        paramTextArea.append("\n");
        paramTextArea.append("----------------- CUMULATIVE  STATISTICS ----------------\n");
        paramTextArea.append("\n");
        paramTextArea.append("Output statistical properties (truncated field)\n");
        param = "  Means";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.HAVG) + "       " + nf.format(fgen92.GAVG) + "\n");

        param = "  Variances";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.OHVAR) + "       " + nf.format(fgen92.OGVAR) + "\n");

        param = "  Standard deviations";
        paramTextArea.append(param + spaces.substring(0, 40 - param.length()) + nf.format(fgen92.HSTD) + "       " + nf.format(fgen92.GSTD) + "\n");
    }

    /**
     * The frame's only component; initComponents creates it and adds it.
     */
    private java.awt.TextArea paramTextArea;

}
