package rco;

import javax.swing.JPanel;

import rco.util.Evaluation;

/**
   Abstract base panel of every RCO, which its wrapper
   applet sets as its content pane.
*/
public abstract class RCO extends JPanel
{
   Evaluation evaluation = null;

   /**
      Records the user's actions on the components of this
      RCO that were named with 
      {@link rco.util.SoseUtil#setREOComponentName}.
      @param instanceName names this RCO in every line recorded.
    */
   public void enableEvaluation(String instanceName)
   {
      evaluation = new Evaluation(instanceName, this);
   }
}
