/*
 * Applet entry point that reads its parameters, then builds the info panel on the Swing event
 * thread. The panel is installed only when the "rconame" parameter is exactly "InfoPanel". Its XML
 * is loaded from the applet codebase joined with "configfile", and evaluation is switched on when
 * "evaluation" is "true".
 */
package rco.info_panel;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

/**
   Class that startsup InfoPanel RCO.
*/
public class InfoWrapper extends JApplet
{  
   String rconame = null;
   String configfile = null;
   String doEvaluation = null;
   String instancename = null;
   
   public void init()
   {
      loadParameters();
      try
      {
         // invokeAndWait blocks init until createGUI has run on the event thread. A failure inside
         // createGUI arrives wrapped in the caught exception, is printed, and leaves the applet
         // without content.
         SwingUtilities.invokeAndWait(new Runnable()
         {
            public void run()
            {
               createGUI();
            }});
      } 
      catch (Exception e)
      {
         System.err.println
            ("createGUI didn't successfully complete");
         e.printStackTrace();
      }
   }
   
   private void createGUI()
   {
      if ((rconame != null) && (rconame.equals("InfoPanel") == true))
      {
         // The codebase URL and configfile are joined as plain strings, so configfile must be a
         // path relative to the codebase.
         JInfoPanelRCO rco = new JInfoPanelRCO(getCodeBase() + configfile);
         
         this.setContentPane(rco);
         
         // Only the exact lowercase text "true" enables evaluation; a missing parameter or any
         // other value leaves it off.
         if ((doEvaluation != null) && 
            (doEvaluation.equals("true") == true))
         {
            rco.enableEvaluation(instancename);
         }
      }
   }
   
   /**
    * A parameter absent from the page yields null, which createGUI tests for before use.
    */
   private void loadParameters()
   {
      rconame = getParameter("rconame");
      configfile = getParameter("configfile");
      doEvaluation = getParameter("evaluation");
      instancename = getParameter("instancename");
   }
}
