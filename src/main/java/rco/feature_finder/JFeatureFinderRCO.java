package rco.feature_finder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ToolTipManager;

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
import rco.info_panel.JInfoPanelRCO;
import rco.util.Evaluation;
import rco.util.JImagePanel;
import rco.util.JInternalFrameWithCloseButton;
import rco.util.SoseUtil;

/*
 * FeatureFinderRCO is a class that displays before/after images along with 
 * hints, instructions, and tutorial text.
 */

public class JFeatureFinderRCO extends RCO implements ActionListener {
	/**
	 * A name for the RCO, typically short and descriptive of the RCO's goal and
	 * function.
	 */

	static final String RCO_NAME = "Feature Finder";

	GridBagLayout gbl = null;

	GridBagConstraints gbc = null;

	JImagePanel imagePanel = null; // imagePanel is an instance of
									// JImagePanel,
									// and is where the Image is drawn to the
									// screen.
	JPanel rightPanel = null;

	JPanel leftPanel = null;

	JPanel cPanel = null; // cPanel contains buttons and instructions.

	JLabel feedbackText = null; // feedbackText is where the feedback label

	// information that students read is shown.

	JLabel imageLabel = null; // variable to indicate the text above the

	// imagePanel.

	JButton[] imageButtons = null; // buttons that select the image the student
									// has
									// chosen to work on.

	Image[] befImages = null; // the loaded before images.

	Image[] aftImages = null; // the loaded after images.

	String[] befImgFilenames = null; // Array of filename of the
														// befImage imported

	String[] aftImgFilenames = null; // Array of filename of the
														// aftImage imported

	String[] feedbackNotes = null; // Array of feedback notes for
											// each image

	String[] imageLabels = null; // label text for each image

	String[] imageInstructions = null; // instructions for each image

	String[] imageHints = null; // hint for each image, or null

	boolean[] hintsShown = null; // Boolean to hold state of
											// hint
											// InternalFrame

	boolean doOnce = true; // set to true, varible only used in the

	// actionPerformed method.

	boolean tracingEnabled = false; // set if the tracing button has been pushed

	JInternalFrame jif = null; // hint internal frame
	

	JLabel taskLabel = null; // instruction for current image
	
	JTextArea hint = null; // hint for current image

	JButton submit = null; // submit button for showing the "after image"

	JButton traceButton = null;

	int curImageIndex = 0;

	private static String TOOL_TIP_TEXT = "This button becomes active after tracing has been attempted.";

	Evaluation reo = null;

	/**
	 * Reads the XML, loads every before and after image and builds the panels, all before
	 * returning. data and tips are full URLs, and path is prefixed to each image file name from
	 * the XML.
	 */
	public JFeatureFinderRCO(String data, String tips, String path, ImageIcon arrow, ImageIcon trace, ImageIcon traceActive, ImageIcon erase) {
		// constructor reads an XML file which includes
		// the filename of the befImage(s), aftImage(s),
		// and the actual text of the feedback.

		setLayout(new BorderLayout());

		// set-up layout managers

		gbl = new GridBagLayout(); // the GridBag layout.

		gbc = new GridBagConstraints();

		// define the tool-tip behavior

		ToolTipManager ttm = ToolTipManager.sharedInstance();

		// These delays go to the shared ToolTipManager, so they affect every tooltip and not only
		// this panel's. 100000 ms keeps a tip up for 100 seconds.
		ttm.setInitialDelay(0);

		ttm.setReshowDelay(0); // immediate display of tips
		
		ttm.setDismissDelay(100000);


		// initial RCO properties.

		setOpaque(true);

		setBackground(Color.white);

		rightPanel = new JPanel(gbl);
		rightPanel.setBackground(Color.white);
		
		leftPanel = new JPanel();
		leftPanel.setBackground(Color.white);
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
		
		JLabel jl = new JLabel("Your Task: ");
		jl.setAlignmentX(Component.LEFT_ALIGNMENT);
		jl.setFont(new Font(null, Font.BOLD, 16));
		String buttonLabel = "Show Answer";

		// Get the XML text to be displayed in this RCO

		URL url = null;

		InputStream is = null;

		try {
			url = new URL(data);
		} catch (MalformedURLException mue) {
			System.err.println("Unable to create URL from: " + data);
			mue.printStackTrace();
			throw new IllegalArgumentException(mue);
		}

		BufferedReader br = null;

		try {
			is = url.openStream();
			br = new BufferedReader(new InputStreamReader(is));
		} catch (IOException ioe) {
			System.err.println("Unable to open input stream from: " + url);
			ioe.printStackTrace();
			throw new UncheckedIOException(ioe);
		}

		IXMLParser parser = null;

		try {
			parser = new StdXMLParser();
			IXMLReader reader = new StdXMLReader(br);
			parser.setReader(reader);
			parser.setBuilder(new StdXMLBuilder());
			parser.setResolver(new XMLEntityResolver());
			parser.setValidator(new NonValidator());
		} catch (Exception e) {
			System.err.println("Unable to create XML parser");
			e.printStackTrace();
		}

		IXMLElement root = null;

		try {
			root = (IXMLElement) parser.parse();
		} catch (Exception e) {
			System.err.println("Unable to parse file: " + data);

			e.printStackTrace();
			throw new IllegalArgumentException(e);
		} finally {
			try {
				br.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		Vector rootVector = root.getChildren();

		// Two passes let the arrays be sized before they are filled. Only children named "Image"
		// count, and their document order is the image order.
		int numImages = 0;

		// count number of Image elements
		for (int rootIdx = 0; rootIdx < rootVector.size(); rootIdx++) {

			XMLElement e = (XMLElement) rootVector.elementAt(rootIdx);

			if (e.getName().equals("Image")) {
				numImages++;
			}
		}

		// Define space to hold the before and after images, and
		// their corresponding filenames

		befImages = new Image[numImages];

		aftImages = new Image[numImages];

		befImgFilenames = new String[numImages];

		aftImgFilenames = new String[numImages];

		imageButtons = new JButton[numImages];

		feedbackNotes = new String[numImages];

		imageLabels = new String[numImages];

		imageInstructions = new String[numImages];

		imageHints = new String[numImages];

		hintsShown = new boolean[numImages];

		for (int i = 0; i < numImages; i++)
		{
			hintsShown[i] = false;
		}

		// Starts at -1 so the first Image element gets index 0. This pass tests the same name as
		// the counting pass, so the index never exceeds numImages - 1.
		int imageIdx = -1;

		for (int rootIdx = 0; rootIdx < rootVector.size(); rootIdx++) {
			XMLElement e = (XMLElement) rootVector.elementAt(rootIdx);

			// The last non-null ButtonLabel wins, wherever it appears. It changes only the button
			// text, not its action command.
			if (e.getName().equals("ButtonLabel")) {
				String s = e.getContent();
				if (s != null) {
					buttonLabel = s;
				}
			} else if (e.getName().equals("Image")) {

				imageIdx++;
				Vector imageChildren = e.getChildren();

				for (int childIdx = 0; childIdx < imageChildren.size(); childIdx++) {

					XMLElement child = (XMLElement) imageChildren
							.elementAt(childIdx);

					if (child.getName().equals("Feedback")) {
						feedbackNotes[imageIdx] = child.getContent();
					} else if (child.getName().equals("BeforeImage")) {
						befImgFilenames[imageIdx] = child.getContent();
					} else if (child.getName().equals("AfterImage")) {
						aftImgFilenames[imageIdx] = child.getContent();
					} else if (child.getName().equals("Instructions")) {
						imageInstructions[imageIdx] = child.getContent();
					} else if (child.getName().equals("Label")) {
						// Wrapped in html so that JLabel renders markup in the label.
						imageLabels[imageIdx] = "<html>" + child.getContent() + "</html>";
					} else if (child.getName().equals("Hint")) {
						// An Image without Hint content keeps a null entry, which means it gets no
						// hint frame. Any child that is missing leaves its entry null.
						String hint = child.getContent();
						if (hint!= null) {
							imageHints[imageIdx] = hint;
						}
					}
				}
			}
		}

		// import the before and after images.

		for (int i = 0; i < numImages; i++) {

			try {

				// getImage returns before the data arrives. The MediaTracker wait below blocks
				// until both images finish or fail.
				befImages[i] = Toolkit.getDefaultToolkit().getImage(
						new URL(path + befImgFilenames[i]));
				aftImages[i] = Toolkit.getDefaultToolkit().getImage(
						new URL(path + aftImgFilenames[i]));

				// wait until both images are loaded

				try {

					MediaTracker tracker = new MediaTracker(this);
					tracker.addImage(befImages[i], 0);
					tracker.addImage(aftImages[i], 1);
					tracker.waitForID(0);
					tracker.waitForID(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (MalformedURLException mue) {
				// The reported number is 1-based and counts Image elements only.
				System.err.println("Error loading images for XML element number " + (i + 1));
				mue.printStackTrace();
			}
		}

		

		taskLabel = new JLabel();
		taskLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Index 0 is used directly here and below, so the XML must hold at least one Image
		// element.
		taskLabel.setText("<html><font size=+1 color=blue>" + imageInstructions[0] + "</font></html>");
		
		JInfoPanelRCO tipsPanel = new JInfoPanelRCO(tips);
		leftPanel.add(tipsPanel);
		
		
		
		// set-up the button panel at the top
		
		JPanel selectorPanel = new JPanel(new FlowLayout());
		selectorPanel.setBackground(Color.white);
		
		JLabel startLabel = new JLabel("<html>Click to<br>begin</html>");
		selectorPanel.add(startLabel);
		
		for (int i = 0; i < befImages.length; i++)
		{
			selectorPanel.add(new JLabel(arrow));
			// The action command is the 1-based image number; actionPerformed parses it and
			// subtracts one. Every button but the first stays disabled until the previous image's
			// answer is shown.
			imageButtons[i] = new JButton("<html><center>Image<br>"+(i+1)+"</center></html>");
			imageButtons[i].addActionListener(this);

			imageButtons[i].setActionCommand(""+(i+1));
			
			if (i != 0) {
				imageButtons[i].setEnabled(false);
				imageButtons[i].setForeground(Color.lightGray.darker());
			}
			
			selectorPanel.add(imageButtons[i]);
		}


		cPanel = new JPanel(); // panel for instructions, trace, reset, and submit
		cPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createMatteBorder(4, 8, 4, 8, Color.white), BorderFactory
				.createLineBorder(Color.black, 1)));

		traceButton = new JButton(trace);	
		traceButton.addActionListener(this);
		traceButton.setActionCommand("Trace");
		traceButton.setToolTipText("Activate tracing");
//	 	Insure that the tracing button is displayed at a precise size
		traceButton.setMaximumSize(new Dimension(trace.getIconWidth(), trace.getIconHeight()));
		traceButton.setPreferredSize(new Dimension(trace.getIconWidth(), trace.getIconHeight()));
		traceButton.setName(SoseUtil.setREOComponentName(RCO_NAME,"Trace button"));
		traceButton.setPressedIcon(traceActive);
		traceButton.setSelectedIcon(traceActive);
		
		JButton reset = new JButton(erase);
		reset.setToolTipText("Clear tracing");
		reset.addActionListener(this);
		reset.setActionCommand("Reset");
		
//	 	Insure that the erase button is displayed at a precise size
		reset.setMaximumSize(new Dimension(erase.getIconWidth(), erase.getIconHeight()));
		reset.setPreferredSize(new Dimension(erase.getIconWidth(), erase.getIconHeight()));
		reset.setName( SoseUtil.setREOComponentName(RCO_NAME,"Erase button"));
		
		submit = new JButton(buttonLabel);
		submit.addActionListener(this);
		// The command is fixed so that actionPerformed matches it whatever label the XML gives.
		submit.setActionCommand("Show Answer");
		submit.setToolTipText(TOOL_TIP_TEXT);
		// Starts disabled. The image panel built below receives this button, and the tooltip is
		// restored whenever the image changes.
		submit.setEnabled(false);
		submit.setName(SoseUtil.setREOComponentName(RCO_NAME,"Submit button"));

		imageLabel = new JLabel(imageLabels[0]);		
		
		cPanel.add(jl);
		cPanel.add(taskLabel);
		cPanel.add(traceButton);
		cPanel.add(reset);
		cPanel.add(submit);
		
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(selectorPanel, BorderLayout.NORTH);
		topPanel.add(cPanel, BorderLayout.CENTER);
		
		
		// starts with the beforeImage

		imagePanel = new JImagePanel(befImages[0], submit);

		// REO name.
		
		imagePanel.setName(SoseUtil.setREOComponentName(RCO_NAME,"Image panel"));
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBackground(Color.white);
		mainPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory
						.createEmptyBorder(8, 8, 8, 8), BorderFactory
						.createLineBorder(Color.black, 2)));
		mainPanel.add(imagePanel, BorderLayout.CENTER);
		
		// Displays hint in a non-modal internal frame.
		
		jif = new JInternalFrameWithCloseButton("Hint: ");
		
		// hintsShown marks a hint as already popped up, so each image's hint opens automatically
		// only the first time that image is shown.
		if (imageHints[0] != null)
		{
			jif.setVisible(true); // show hint
			hintsShown[0] = true;
		}
		else
			jif.setVisible(false); // don't show hint
		
		jif.setClosable(true);
		jif.setMaximizable(false); 
		jif.setResizable(false);
		jif.setBackground(Color.white);
		// The frame is hidden rather than disposed, so the same frame is reused for every later
		// hint.
		jif.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
		jif.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		
		hint = new JTextArea(0,18);
		hint.setBorder(BorderFactory
				 .createEmptyBorder(8, 8, 8, 8));
		hint.setText(imageHints[0]);
		hint.setEditable(false);
		hint.setLineWrap(true);
		hint.setWrapStyleWord(true);

		JScrollPane fjsp = new JScrollPane(hint);
		fjsp.setBackground(Color.white);
		
		jif.getContentPane().add(fjsp, BorderLayout.CENTER);
		
		imagePanel.add(jif);
		
		JPanel feedbackPanel = new JPanel();
	
		feedbackPanel.setBorder(BorderFactory.createMatteBorder(2, 8, 4, 8,
				Color.white));
		feedbackText = new JLabel("<html><font size=+1>Image 1: " + imageLabels[0] + "</font></html>"); // initial text in this JLabel
		
		feedbackText.setHorizontalAlignment(JLabel.CENTER);
		feedbackPanel.add(feedbackText);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		// The image area spans two grid rows at weight 100 and the feedback row has weight 10, so
		// most extra height goes to the image.
		add(rightPanel, mainPanel, gbl, gbc, 0, 0, 2, 2, 100, 100);
		add(rightPanel, feedbackPanel, gbl, gbc, 0, 2, 1, 1, 100, 10);

		// Only the image selector is shown at first. The first action of any kind reveals these
		// panels through doOnce.
		cPanel.setVisible(false);
		leftPanel.setVisible(false);
		rightPanel.setVisible(false);
		add(topPanel, BorderLayout.NORTH);
		add(rightPanel, BorderLayout.CENTER);
		add(leftPanel, BorderLayout.WEST);

	}

	/**
	 * Adds the specified component to the specified container using the
	 * specified gridbag layout manager.
	 * 
	 * @param cont
	 *            the container to be added to.
	 * @param comp
	 *            the component to be added.
	 * @param gbl
	 *            the GridBagLayout manager.
	 * @param gbc
	 *            the GridBagConstraints object.
	 * @param x
	 *            the x coordinate of the cell to start the component in.
	 * @param y
	 *            the y coordinate of the cell to start the component in.
	 * @param w
	 *            the number of cells of width to use.
	 * @param h
	 *            the number of cells of height to use.
	 * @param wx
	 *            the weightx value of the component.
	 * @param wy
	 *            the weighty value of the component.
	 */

	private void add(Container cont, Component comp, GridBagLayout gbl,
			GridBagConstraints gbc, int x, int y, int w, int h, int wx, int wy) {

		// gbc is shared and reused, so every position and weight field is overwritten on each
		// call. fill and anchor carry over from the caller.
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.weightx = wx;
		gbc.weighty = wy;
		gbl.setConstraints(comp, gbc);
		cont.add(comp);

	}

	public void actionPerformed(ActionEvent ae) {
		String indexAsString = ae.getActionCommand();
		boolean imageChanged = false;

		if (doOnce) {
			cPanel.setVisible(true); // Turn on visible button panel
			leftPanel.setVisible(true); 
			rightPanel.setVisible(true);
			doOnce = false;
		}
		
		// Non-numeric commands ("Trace", "Show Answer", "Reset") fail parseInt and fall through to
		// the checks below.
		if (indexAsString != null)
		{
			try {
				int newIndex = Integer.parseInt(indexAsString);
				newIndex--;
				// Clicking the current image's button changes nothing. Because curImageIndex
				// starts at 0, the first click on Image 1 only reveals the panels.
				if (newIndex != curImageIndex)
				{
					curImageIndex = newIndex;
					imageChanged = true;
					submit.setEnabled(false);
					submit.setToolTipText(TOOL_TIP_TEXT);
					feedbackText.setText("<html><font size=+1>Image " + (curImageIndex + 1) + ": " 
							+ imageLabels[curImageIndex] + "</font></html>");
					imageLabel.setText(imageLabels[curImageIndex]);
					taskLabel.setText("<html><font size=+1 color=blue>" + imageInstructions[curImageIndex] + "</font></html>");
				}
			} catch (NumberFormatException nfe) {
				// non-numeric commands are handled below
			}
		}
		
		// Switching images clears tracing and any drawing and restores the before image. It then
		// returns so that no command check runs.
		if (imageChanged)
		{
			jif.setVisible(false);
			tracingEnabled = false;
			traceButton.setSelected(false);
			
			imagePanel.disableDrawing();
			imagePanel.reset();
			
			imagePanel.setImage(befImages[curImageIndex]);
			
			if (imageHints[curImageIndex] != null)
			{
				hint.setText(imageHints[curImageIndex]);
				if (!hintsShown[curImageIndex])
				{
					jif.setVisible(true); // show panel
					hintsShown[curImageIndex] = true;
				}
			}
			return;
		}
		
		// Trace only turns drawing on; pressing it again does not turn it off.
		if ("Trace".equals(ae.getActionCommand())) {
			tracingEnabled = true;
			traceButton.setSelected(true);
			imagePanel.enableDrawing();
		}

		if ("Show Answer".equals(ae.getActionCommand())) {
			imagePanel.setImage(aftImages[curImageIndex]);

			// allow moving to the next image by enabling the next image button
			
			if (curImageIndex + 1 < aftImages.length)
			{
				imageButtons[curImageIndex + 1].setEnabled(true);
				imageButtons[curImageIndex + 1].setForeground(Color.black);
			}
			
			String continueText = "";
			
			// Same bound as above. With 3 images, showing answer 1 says "image 2", and image 3
			// gets no continue text.
			if (curImageIndex < feedbackNotes.length - 1)
			{
				continueText = "<br><br>Click button for image " + (curImageIndex + 2) + " above to continue.";
			}
			
			feedbackText.setText("<html>" + feedbackNotes[curImageIndex] + continueText + "</html>");
		}

		// Reset also replaces a shown answer with the before image; tracing mode stays as it was.
		if ("Reset".equals(ae.getActionCommand())) {
			imagePanel.reset();
			imagePanel.setImage(befImages[curImageIndex]);
			imagePanel.repaint();
		}
	}
}
