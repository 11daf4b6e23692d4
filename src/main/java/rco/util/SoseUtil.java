package rco.util;

/**
   Helpers shared by the RCOs.
*/
public class SoseUtil
{
   /**
      Starts every name made by setREOComponentName, so that
      {@link Evaluation} can tell those components apart.
    */
   static final String REO_PREFIX = "REO:";

   /**
      Makes the name of a component whose use is recorded.
      @param rcoName the name of the RCO that holds the component.
      @param componentName the component's name in that RCO.
      @return the name to give the component.
    */
   public static String setREOComponentName
      (String rcoName, String componentName)
   {
      return REO_PREFIX + rcoName + ": " + componentName;
   }
}
