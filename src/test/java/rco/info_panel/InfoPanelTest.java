/*
 * Opens the info panel applet with info_panel.xml and checks the labels listed in its combo box,
 * the text shown for the first label, and the text after another label is chosen. A second test
 * expects a differently spelled rconame to build no RCO.
 */
package rco.info_panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import applethost.AppletHost;
import rco.RCO;

public class InfoPanelTest
{
   /**
    * Disposes the frames each test opens.
    */
   @After
   public void closeWindows()
   {
      for (Frame frame : Frame.getFrames())
      {
         frame.dispose();
      }
   }
   
   @Test
   public void listsLabelsAndShowsTheChosenText() throws Exception
   {
      InfoWrapper applet = (InfoWrapper) AppletHost.open
         ("rco.info_panel.InfoWrapper", "web", 
          "rconame=InfoPanel", "configfile=info_panel.xml");
      final JInfoPanelRCO rco = (JInfoPanelRCO) applet.getContentPane();
      // The combo box is expected to be the RCO's first child.
      final JComboBox combo = (JComboBox) rco.getComponent(0);
      
      assertEquals(3, combo.getItemCount());
      assertEquals("Tracing", combo.getItemAt(0));
      assertEquals("Starting over", combo.getItemAt(1));
      assertEquals("Checking your answer", combo.getItemAt(2));
      // With no selection made, the first label's text is expected.
      assertEquals("Press the pencil button, then hold the mouse button"
         + " down and drag it over the image to trace the feature.",
         rco.infoText.getText());
      
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            // Runs on the event dispatch thread; the new text is expected once invokeAndWait
            // returns.
            combo.setSelectedIndex(2);
         }});
      assertEquals("After you have traced, press Show Answer to see the"
         + " feature under your tracing.", rco.infoText.getText());
   }
   
   @Test
   public void anotherRcoNameBuildsNothing() throws Exception
   {
      // Only the case of "infopanel" differs from the first test, yet no RCO is expected as
      // content pane.
      InfoWrapper applet = (InfoWrapper) AppletHost.open
         ("rco.info_panel.InfoWrapper", "web", 
          "rconame=infopanel", "configfile=info_panel.xml");
      assertFalse(applet.getContentPane() instanceof RCO);
   }
}
