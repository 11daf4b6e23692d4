/*
 * Checks the lines that Evaluation prints by swapping System.out for an in-memory stream before
 * each test and restoring it after. One test opens Feature Finder with evaluation=true and
 * instancename=ff1, acts on three named components and one unnamed one, and compares the exact
 * output. The other opens the info panel without those parameters and expects nothing to be
 * printed.
 */
package rco.util;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import applethost.AppletHost;

public class EvaluationTest
{
   /**
    * Kept so restore() can put the real stream back, or later tests would print into this buffer.
    */
   PrintStream standardOutput = System.out;
   ByteArrayOutputStream recorded = new ByteArrayOutputStream();
   
   @Before
   public void recordStandardOutput()
   {
      // Autoflush pushes each println into the buffer at once.
      System.setOut(new PrintStream(recorded, true));
   }
   
   @After
   public void restore()
   {
      System.setOut(standardOutput);
      for (Frame frame : Frame.getFrames())
      {
         frame.dispose();
      }
   }
   
   /** The component in the applet named for that RCO and component. */
   static Component find(Container container, String rcoName, String name)
   {
      // Depth-first: each child's name is compared with the name setREOComponentName builds, then
      // its own children are searched; the first match wins, and null means none was found.
      for (Component child : container.getComponents())
      {
         if (SoseUtil.setREOComponentName(rcoName, name).equals(child.getName()))
         {
            return child;
         }
         if (child instanceof Container)
         {
            Component found = find((Container) child, rcoName, name);
            if (found != null)
            {
               return found;
            }
         }
      }
      return null;
   }
   
   static void onEdt(Runnable step) throws Exception
   {
      SwingUtilities.invokeAndWait(step);
   }
   
   @Test
   public void recordsEachActionOnANamedComponent() throws Exception
   {
      // Both parameters make the wrapper call enableEvaluation, so listeners are attached to every
      // named component, the info panel's included, all reporting as "ff1".
      final JApplet applet = (JApplet) AppletHost.open
         ("rco.feature_finder.FeatureFinderWrapper", "web",
          "rconame=FeatureFinder", "initfile=feature_finder.xml",
          "tipsfile=info_panel.xml", "evaluation=true", "instancename=ff1");
      onEdt(new Runnable()
      {
         public void run()
         {
            ((AbstractButton) find(applet, "Feature Finder", "Trace button"))
               .doClick();
            ((JComboBox) find(applet, "Info Panel", "Selection combo box"))
               .setSelectedIndex(1);
            Component image = find(applet, "Feature Finder", "Image panel");
            image.dispatchEvent(new MouseEvent(image, MouseEvent.MOUSE_PRESSED,
               0, InputEvent.BUTTON1_DOWN_MASK, 5, 6, 1, false));
            // The hint frame's Close button has no such name, so it is not recorded.
            ((JInternalFrameWithCloseButton) ((Container) image)
               .getComponent(0)).close.doClick();
         }});
      // Evaluation strips "REO:" from a name such as "REO:Feature Finder: Trace button", giving
      // "Feature Finder: Trace button"; index 1 of the combo is "Starting over", and the press at
      // (5, 6) gives "mouse pressed at 5,6".
      assertEquals("[ff1] Feature Finder: Trace button: pressed\n"
         + "[ff1] Info Panel: Selection combo box: chose Starting over\n"
         + "[ff1] Feature Finder: Image panel: mouse pressed at 5,6\n",
         recorded.toString());
   }
   
   @Test
   public void recordsNothingWithoutTheEvaluationParameter() throws Exception
   {
      final JApplet applet = (JApplet) AppletHost.open
         ("rco.info_panel.InfoWrapper", "web",
          "rconame=InfoPanel", "configfile=info_panel.xml");
      onEdt(new Runnable()
      {
         public void run()
         {
            ((JComboBox) find(applet, "Info Panel", "Selection combo box"))
               .setSelectedIndex(1);
         }});
      // Without the evaluation parameter no Evaluation is made, so the combo change prints
      // nothing.
      assertEquals("", recorded.toString());
   }
}
