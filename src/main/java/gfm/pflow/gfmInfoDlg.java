/*
 * Shows a fixed, read-only warning that generating the random field with Fgen92 may take time, and
 * asks the user to confirm or cancel. The dialog has no inputs, so retrieveData always reports
 * success and OK is never refused.
 */
package gfm.pflow;

import gfm.basic.gfmDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

public class gfmInfoDlg
        extends gfmDialog {

    private TextArea paramTextArea;


    public gfmInfoDlg(Frame parent) {
        super(parent, "Warning");
    }

    protected void makeContents() {


        Panel centerPanel = new Panel();
        dialogPanel.add(centerPanel, BorderLayout.CENTER);

        // The area is 8 rows by 45 columns with no scrollbars, so the message must fit inside it.
        // The monospaced font lets the leading spaces center the heading line.
        paramTextArea = new TextArea("", 8, 45, TextArea.SCROLLBARS_NONE);
        paramTextArea.setBackground(new Color(204, 204, 204));
        paramTextArea.setEditable(false);
        paramTextArea.append("                 Warning! \n");
        paramTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        paramTextArea.setForeground(Color.black);
        paramTextArea.append("\n");
        paramTextArea.append("You have chosen to use Fgen92 to generate a\n");
        paramTextArea.append("log-normal spatially correlated random field.\n");
        paramTextArea.append("This may require some time!\n\n");
        paramTextArea.append("Click OK to continue, CANCEL to abort.\n\n");
        centerPanel.add(paramTextArea);
    }

    protected boolean retrieveData() {
        return true;
    }

}
