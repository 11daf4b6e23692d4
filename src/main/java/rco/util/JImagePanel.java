package rco.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
   Panel on which the student traces a feature over an image.
   A trace drawn enables the submit button it was handed.
*/
public class JImagePanel extends JPanel
{
   Image image = null;
   JButton submit = null;
   boolean drawingEnabled = false;
   
   /** The traces drawn, one GeneralPath each. */
   ArrayList traces = new ArrayList();
   
   /**
      @param image the image shown first.
      @param submit the button that a trace drawn enables.
    */
   public JImagePanel(Image image, JButton submit)
   {
      this.image = image;
      this.submit = submit;
      
      MouseAdapter tracer = new MouseAdapter()
      {
         public void mousePressed(MouseEvent me)
         {
            if (drawingEnabled)
            {
               GeneralPath trace = new GeneralPath();
               trace.moveTo(me.getX(), me.getY());
               traces.add(trace);
            }
         }
         
         public void mouseDragged(MouseEvent me)
         {
            if (drawingEnabled)
            {
               GeneralPath trace = 
                  (GeneralPath) traces.get(traces.size() - 1);
               trace.lineTo(me.getX(), me.getY());
               JImagePanel.this.submit.setEnabled(true);
               JImagePanel.this.submit.setToolTipText(null);
               repaint();
            }
         }
      };
      addMouseListener(tracer);
      addMouseMotionListener(tracer);
   }
   
   /**
      Shows another image under the traces, which stay.
    */
   public void setImage(Image image)
   {
      this.image = image;
      revalidate();
      repaint();
   }
   
   public void enableDrawing()
   {
      drawingEnabled = true;
   }
   
   public void disableDrawing()
   {
      drawingEnabled = false;
   }
   
   /**
      Clears all traces.
    */
   public void reset()
   {
      traces.clear();
      repaint();
   }
   
   public Dimension getPreferredSize()
   {
      return new Dimension(image.getWidth(this), image.getHeight(this));
   }
   
   protected void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      g.drawImage(image, 0, 0, this);
      
      Graphics2D g2 = (Graphics2D) g;
      g2.setColor(Color.red);
      g2.setStroke(new BasicStroke(3));
      for (int index=0;index<traces.size();index++)
      {
         g2.draw((GeneralPath) traces.get(index));
      }
   }
}
