/*
 * Adapts the base properties dialog by recolouring its colour rectangles with the pastel palette.
 * It also replaces the isotropic and anisotropic checkboxes with three mutually exclusive choices:
 * "Select above", "Randomize" and "Fgen92". Choosing Fgen92 turns the third porosity field red,
 * and either other choice turns it black. The caller sets the randomize, fgen and none flags
 * before doModal, which copies them into the checkboxes. retrieveData copies the checkbox states
 * back only after the base dialog's own checks pass.
 */
package gfm.pflow;

import gfm.topodrive.gfmPropertiesDialog;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class gfmPropertiesDlg extends gfmPropertiesDialog 
{                    
    public boolean randomize;
    protected Checkbox randomizeCheckbox;

    public boolean fgen;
    public boolean none;
    protected Checkbox fgenCheckbox;
    protected Checkbox noneCheckbox;
    protected CheckboxGroup boxgroup; 

    public gfmPropertiesDlg(Frame parent)
    {     
        super(parent, new Boolean(true));
    }

    protected void makeContents()
    {                 
        super.makeContents();

        // The pastel palette must have at least as many entries as there are colour rectangles.
        for (int i=0; i<colorRect.length; i++)               
             colorRect[i].setColor(gfmParticleFlowFrame.PROPERTY_COLOR_PASTEL[i]);                   

        // Putting all three checkboxes in one group makes them behave as radio buttons.
        boxgroup = new CheckboxGroup();        
        checkBoxPanel.remove(isoCheckbox);          
        checkBoxPanel.remove(anisoCheckbox); 
                         
        checkBoxPanel.add(noneCheckbox = new Checkbox("Select above", boxgroup, true));
        noneCheckbox.addItemListener(new ItemListener()
        {    
             public void itemStateChanged (ItemEvent evt)               
             {   changePropertiesDialogForSelRand(evt);             
             }
        });

        checkBoxPanel.add(randomizeCheckbox = new Checkbox("Randomize", boxgroup, false));
        randomizeCheckbox.addItemListener(new ItemListener()
        {    
             public void itemStateChanged (ItemEvent evt)               
             {   changePropertiesDialogForSelRand(evt);             
             }
        });
        checkBoxPanel.add(fgenCheckbox = new Checkbox("Fgen92", boxgroup, false));
        fgenCheckbox.addItemListener(new ItemListener()
        {    
             public void itemStateChanged (ItemEvent evt)               
             {   changePropertiesDialogForFgen(evt);             
             }
        });
        layoutCenterPanel();       
    }
    private void changePropertiesDialogForFgen(ItemEvent evt)
    {   porosityTextField[2].setForeground(Color.red);      
    }
    private void changePropertiesDialogForSelRand(ItemEvent evt)
    {   porosityTextField[2].setForeground(Color.black);     
    }

    public boolean doModal()
    {    
       // Setting a grouped box true selects it and deselects the others, so if more than one flag
       // is true, the one set last wins.
       randomizeCheckbox.setState(randomize);
       fgenCheckbox.setState(fgen);
       noneCheckbox.setState(none);      
       // Setting a checkbox state from code fires no item event, so the field colour is synced
       // here by hand.
       if (!fgen)   porosityTextField[2].setForeground(Color.black);
       else         porosityTextField[2].setForeground(Color.red);

       return super.doModal();
    }
    
    protected boolean retrieveData()
    {    
            
       // If the base checks fail, the three flags keep their old values and false is returned.
       if (super.retrieveData())
       {
          randomize = randomizeCheckbox.getState();
          fgen      = fgenCheckbox.getState();
          none      = noneCheckbox.getState();          
       }
       else { return false; }

       return true;
    }
         
}
