/*
 * Shows a modal dialog with a centered message above a row of buttons; showMessageDialog gives one
 * OK button, and showYesNoDialog reads answer after the box closes, so only a Yes press yields 1.
 */
package gfm.basic;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//
// Modal message and yes/no boxes
//
public class gfmMessageBox extends Dialog
{
   protected int answer = 0;	// 1 once Yes is pressed

   protected gfmMessageBox(Frame frame, String message, String title, String[] buttonLabels)
   {
      super(frame, title, true);
      setLayout(new BorderLayout(10, 10));
      add(new Label("  " + message + "  ", Label.CENTER), BorderLayout.CENTER);
      Panel buttonPanel = new Panel(new FlowLayout());
      add(buttonPanel, BorderLayout.SOUTH);
      for(int i=0; i<buttonLabels.length; i++)
      {
         Button button = new Button(buttonLabels[i]);
         buttonPanel.add(button);
         // The action command defaults to the button label, so only the Yes button sets answer;
         // every button then closes the box.
         button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
               if(event.getActionCommand().equals("Yes")) answer = 1;
               dispose();
            }
         });
      }
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent event)
         {
            dispose();
         }
      });
      // pack comes first so the size is known when the box is centered over frame.
      pack();
      setLocationRelativeTo(frame);
   }

   public static void showMessageDialog(Frame frame, String message, String title)
   {
      new gfmMessageBox(frame, message, title, new String[] {"OK"}).setVisible(true);
   }

   // returns 1 for Yes, 0 for No or a closed box
   public static int showYesNoDialog(Frame frame, String message, String title)
   {
      gfmMessageBox box = new gfmMessageBox(frame, message, title, new String[] {"Yes", "No"});
      // The box is modal, so this call returns only after a button or the close control has
      // disposed it.
      box.setVisible(true);
      return box.answer;
   }
}
