/*
 * Tests JImagePanel directly, with no applet: a 100 by 100 image filled white, a drag across its
 * middle, and pixels read back by painting the panel into a buffer. The drag must leave no trace
 * and keep submit disabled while drawing is off, draw red and enable submit while drawing is on,
 * and leave white again after reset.
 */
package rco.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

import org.junit.Test;

public class JImagePanelTest
{
   static final int WHITE = Color.white.getRGB();
   static final int RED = Color.red.getRGB();
   
   BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
   JButton submit = new JButton("Show Answer");
   /**
    * The panel keeps the same image object, so filling it white in the test later still shows.
    */
   JImagePanel panel = new JImagePanel(image, submit);
   
   /** Presses at (10, 50) and drags to (90, 50). */
   void drag()
   {
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED,
         0, InputEvent.BUTTON1_DOWN_MASK, 10, 50, 1, false));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED,
         0, InputEvent.BUTTON1_DOWN_MASK, 90, 50, 0, false));
   }
   
   int paintedAt(int x, int y)
   {
      BufferedImage painted = 
         new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
      // A new TYPE_INT_RGB buffer starts black, so white and red both come only from painting.
      panel.paint(painted.getGraphics());
      return painted.getRGB(x, y);
   }
   
   @Test
   public void tracesOnlyWhileDrawingIsEnabledUntilReset()
   {
      Graphics g = image.getGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, 100, 100);
      // Gives the panel the image's size, so the painted area covers the whole image.
      panel.setSize(100, 100);
      // A new JButton starts enabled, so only the trace can make it enabled again.
      submit.setEnabled(false);
      
      panel.enableDrawing();
      // Enabling then disabling proves disableDrawing clears the flag; press and drag are both
      // ignored.
      panel.disableDrawing();
      drag();
      assertFalse(submit.isEnabled());
      assertEquals(WHITE, paintedAt(50, 50));
      
      panel.enableDrawing();
      drag();
      assertTrue(submit.isEnabled());
      // The line from (10, 50) to (90, 50), stroke 3, covers (50, 50).
      assertEquals(RED, paintedAt(50, 50));
      
      panel.reset();
      assertEquals(WHITE, paintedAt(50, 50));
   }
}
