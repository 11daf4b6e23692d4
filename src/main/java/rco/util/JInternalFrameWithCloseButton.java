/*
 * An internal frame with a Close button centred in a white strip along its bottom edge; pressing
 * the button hides the frame.
 */
package rco.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class JInternalFrameWithCloseButton 
extends JInternalFrame
implements ActionListener
{
   JButton close = new JButton("Close");
   
   public JInternalFrameWithCloseButton(String title)
   {
      super(title);
      
      close.addActionListener(this);
      // The action command is set to the button text "Close", which actionPerformed compares
      // against.
      close.setActionCommand(close.getText());
      
      this.getContentPane().setLayout(new BorderLayout());
         JPanel closePanel = new JPanel(new FlowLayout());
         closePanel.setBackground(Color.white);
         closePanel.add(close);
      this.getContentPane().add(closePanel,BorderLayout.SOUTH);      
   }
   
   public void actionPerformed(ActionEvent ae)
   {
      if (ae.getActionCommand().equals("Close"))
      {
         // The frame is only hidden, not disposed, so it can be made visible again.
         this.setVisible(false);
      }
   }   
}
