package rco.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

/**
   Records the user's actions on the components of an RCO 
   whose names were made with 
   {@link SoseUtil#setREOComponentName}: one line each on 
   standard output, naming the instance, the component and
   the action.
*/
public class Evaluation
{
   String instanceName = null;
   
   /**
      Attaches to every named component in the RCO.
      @param instanceName names the RCO in every line.
      @param rco the RCO whose components are recorded.
    */
   public Evaluation(String instanceName, Container rco)
   {
      this.instanceName = instanceName;
      attach(rco);
   }
   
   private void attach(Component component)
   {
      String name = component.getName();
      if ((name != null) && name.startsWith(SoseUtil.REO_PREFIX))
      {
         final String reoName = 
            name.substring(SoseUtil.REO_PREFIX.length());
         if (component instanceof AbstractButton)
         {
            ((AbstractButton) component).addActionListener
               (new ActionListener()
            {
               public void actionPerformed(ActionEvent ae)
               {
                  record(reoName, "pressed");
               }});
         }
         else if (component instanceof JComboBox)
         {
            final JComboBox combo = (JComboBox) component;
            combo.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent ae)
               {
                  record(reoName, "chose " + combo.getSelectedItem());
               }});
         }
         else
         {
            component.addMouseListener(new MouseAdapter()
            {
               public void mousePressed(MouseEvent me)
               {
                  record(reoName, "mouse pressed at " 
                     + me.getX() + "," + me.getY());
               }});
         }
      }
      if (component instanceof Container)
      {
         Component[] children = ((Container) component).getComponents();
         for (int index=0;index<children.length;index++)
         {
            attach(children[index]);
         }
      }
   }
   
   private void record(String componentName, String action)
   {
      System.out.println
         ("[" + instanceName + "] " + componentName + ": " + action);
   }
}
