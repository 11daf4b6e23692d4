/*
 * Builds a panel from an XML document fetched from a URL: a combo box of labels on top and a
 * scrollable read-only text area below. A Title child of the root sets a titled border. Each Label
 * and Text inside Term children is appended, in document order, to the combo box and to textArray
 * respectively. Picking a combo entry shows the text at the same index, so labels and texts pair
 * up purely by position. Bad URLs, unreadable streams and parse failures are printed and then
 * rethrown as unchecked exceptions, so construction does not complete.
 */
package rco.info_panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.n3.nanoxml.IXMLElement;
import net.n3.nanoxml.IXMLParser;
import net.n3.nanoxml.IXMLReader;
import net.n3.nanoxml.NonValidator;
import net.n3.nanoxml.StdXMLBuilder;
import net.n3.nanoxml.StdXMLParser;
import net.n3.nanoxml.StdXMLReader;
import net.n3.nanoxml.XMLElement;
import net.n3.nanoxml.XMLEntityResolver;

import rco.RCO;
import rco.util.Evaluation;
import rco.util.SoseUtil;

/**
   Class that extends {@link rco.RCO} to implement 
   the InfoPanel system.
   Functionality of this RCO is controlled by an XML
   file read at construction time.
 */
public class JInfoPanelRCO extends RCO 
implements ActionListener
{
   static final String RCO_NAME = "Info Panel";
   
   /**
    * Texts in document order; combo index i is used directly as index i here, so the number and
    * order of Label and Text elements must match.
    */
   ArrayList textArray = new ArrayList();
   JTextArea infoText = null;
   Evaluation reo = null;
   
   /**
      Constructs a new info panel RCO.
      @param dataFile specifies the location of 
                      an XML data file.
    */
   public JInfoPanelRCO(String dataFile)
   {
      this.setOpaque(true);
      this.setLayout(new BorderLayout());

      // Combo box.
      JComboBox infoSelect = new JComboBox();
      infoSelect.setBackground(Color.white);
      // Matte border on the bottom edge only, 8 pixels in the panel's own background colour,
      // leaving a gap between the combo box and the text.
      infoSelect.setBorder(BorderFactory.createMatteBorder
         (0,0,8,0,this.getBackground()));
      infoSelect.setName
         (SoseUtil.setREOComponentName
         (RCO_NAME, "Selection combo box"));
      
      // Zero rows and 20 columns: the column count sets the preferred width, while height comes
      // from the layout.
      infoText = new JTextArea(0, 20);
      infoText.setLineWrap(true);
      infoText.setWrapStyleWord(true);
      infoText.setEditable(false);
      infoText.setBorder
         (BorderFactory.createEmptyBorder(8, 8, 8, 8));
      
      //Read the xml file 
      URL url = null;
      InputStream is = null;
      try
      {
         // dataFile must be a complete URL string; anything URL cannot parse becomes an
         // IllegalArgumentException.
         url = new URL(dataFile);
      }
      catch (MalformedURLException mue)
      {
         System.err.println
            ("Unable to create URL from: " + dataFile);
         mue.printStackTrace();
         throw new IllegalArgumentException(mue);
      }
      BufferedReader br = null;
      try
      {
         is = url.openStream();
         // The InputStreamReader decodes with the platform default charset.
         br = new BufferedReader(new InputStreamReader(is));
      }
      catch (IOException ioe)
      {
         System.err.println
            ("Unable to open input stream from: " + url);   
         ioe.printStackTrace();
         throw new UncheckedIOException(ioe);
      }

      IXMLParser parser = null;
      // Setup failures here are only printed; the parser may then stay null, so parse below throws
      // and that error is rethrown as IllegalArgumentException.
      try
      {
         parser = new StdXMLParser();
         IXMLReader reader = new StdXMLReader(br);
       
         parser.setReader(reader);
         parser.setBuilder(new StdXMLBuilder());
         parser.setResolver(new XMLEntityResolver());
         parser.setValidator(new NonValidator());
      }
      catch (Exception e)
      {
         System.err.println("Unable to create XML parser");
      }

      IXMLElement root = null;
      try
      {
         root=(IXMLElement)parser.parse();
      }
      catch (Exception e)
      {
         System.err.println("Unable to parse file: " + dataFile);
         e.printStackTrace();
         throw new IllegalArgumentException(e);
      }
      finally
      {
         // Runs whether parsing succeeded or not, so the stream is closed on both paths; a close
         // error is only printed.
         try
         {
            br.close();
         }
         catch (IOException ioe)
         {
            ioe.printStackTrace();
         }
      }
      // Only direct children of the root are examined; elements with other names are skipped.
      Vector v = root.getChildren();
      boolean contentSeen = false;
      for (int index=0;index<v.size();index++)
      {           
         XMLElement e = (XMLElement) v.elementAt(index);        
         // Each Title replaces the border, so with several Title elements the last one is shown.
         if(e.getName().equals("Title"))
         {
            String title =  e.getContent();
            // An outer 8-pixel white matte surrounds a titled border whose inner empty border adds
            // 4 pixels of padding.
            this.setBorder(BorderFactory.createCompoundBorder
               (BorderFactory.createMatteBorder(8,8,8,8,Color.white),
                BorderFactory.createTitledBorder
               (BorderFactory.createEmptyBorder(4, 4, 4, 4), title)));
         }
         if(e.getName().equals("Term"))
         {
            Vector tv = e.getChildren();            
            for (int inner=0;inner<tv.size();inner++)
            {
               XMLElement child = (XMLElement) tv.elementAt(inner);
               String content = child.getContent().trim();
               
               if (child.getName().equals("Label"))
               {
                  infoSelect.addItem(content);
               }   
               // Label and Text are matched by global order, not by sharing a Term. Example: Terms
               // (A, textA) and (B, textB) give combo items 0=A, 1=B and texts 0=textA, 1=textB.
               if (child.getName().equals("Text"))
               {
                  textArray.add(content);
                  
                  // Load first text block as default display text.
                  if (contentSeen == false)
                  {
                     infoText.setText(content);
                     contentSeen = true;
                     
                     // Ensure top if showing.
                     infoText.setCaretPosition(0);
                  }
               }            
            }        
         }      
      }
      
      // Scroll pane.
      JScrollPane jsp = new JScrollPane(infoText);
      jsp.setBackground(Color.white);
      jsp.setBorder
         (BorderFactory.createLineBorder(Color.black, 1));
      
      // Event listeners.
      infoSelect.addActionListener(this);
      
      // Add to panel.
      this.add(infoSelect,BorderLayout.NORTH);
      this.add(jsp,BorderLayout.CENTER);
   }

   /**
    * ActionEvent from combo box.
    */
   public void actionPerformed(ActionEvent ae)
   {
      // Only the combo box is registered with this listener, so the source is always that combo
      // box.
      JComboBox jcb = (JComboBox) ae.getSource();
      int index = jcb.getSelectedIndex();
      // Selecting the third label (index 2) shows the third Text read from the file.
      infoText.setText((String) textArray.get(index));
      
      // Ensure top if showing.
      infoText.setCaretPosition(0);
   }
}
