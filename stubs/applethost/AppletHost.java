/*
   STAND-IN for the browser's applet host, which these machines
   lack; it is not part of the project. Like an <applet> tag, it
   creates the applet class it is given, hands it its parameters
   and the code base folder, calls init() and start(), and shows
   the applet in a window of a fixed size.
*/
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost
{
   /** The <applet> tag's width and height. */
   static final int WIDTH = 960;
   static final int HEIGHT = 720;
   
   /**
      Usage: AppletHost applet-class code-base-folder [name=value ...]
    */
   public static void main(String[] args) throws Exception
   {
      String[] parameters = new String[args.length - 2];
      System.arraycopy(args, 2, parameters, 0, parameters.length);
      open(args[0], args[1], parameters);
   }
   
   /**
      Starts the applet as a browser would and shows it.
      @return the applet, shown in a JFrame.
    */
   public static Applet open
      (String className, String codeBase, String... parameters)
      throws Exception
   {
      final URL base = new File(codeBase).getAbsoluteFile().toURI().toURL();
      final Map<String, String> values = new HashMap<String, String>();
      for (String parameter : parameters)
      {
         int equals = parameter.indexOf('=');
         values.put(parameter.substring(0, equals), 
            parameter.substring(equals + 1));
      }
      
      final AppletContext context = new AppletContext()
      {
         public Image getImage(URL url)
         {
            return Toolkit.getDefaultToolkit().getImage(url);
         }
         public AudioClip getAudioClip(URL url) { return null; }
         public Applet getApplet(String name) { return null; }
         public Enumeration<Applet> getApplets()
         {
            return Collections.emptyEnumeration();
         }
         public void showDocument(URL url) { }
         public void showDocument(URL url, String target) { }
         public void showStatus(String status) { }
         public void setStream(String key, InputStream stream) { }
         public InputStream getStream(String key) { return null; }
         public Iterator<String> getStreamKeys()
         {
            return Collections.emptyIterator();
         }
      };
      
      final Applet applet = (Applet) 
         Class.forName(className).getDeclaredConstructor().newInstance();
      applet.setStub(new AppletStub()
      {
         public boolean isActive() { return true; }
         public URL getDocumentBase() { return base; }
         public URL getCodeBase() { return base; }
         public String getParameter(String name) { return values.get(name); }
         public AppletContext getAppletContext() { return context; }
         public void appletResize(int width, int height) { }
      });
      
      // A browser calls init() and start() off the event dispatch thread.
      applet.init();
      applet.start();
      
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            JFrame frame = new JFrame(className);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(applet);
            frame.setSize(WIDTH, HEIGHT);
            frame.setVisible(true);
         }});
      return applet;
   }
}
