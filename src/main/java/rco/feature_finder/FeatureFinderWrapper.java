/*
 * Applet entry point: it reads its page parameters, then builds a JFeatureFinderRCO on the Swing
 * event thread, using data and tips files resolved against the code base, and makes it the content
 * pane. Nothing is built unless rconame is exactly "FeatureFinder".
 */
package rco.feature_finder;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.SwingUtilities;

public class FeatureFinderWrapper extends JApplet {

	String data = null;
	String tips = null;
	String rconame = null;
	String doEvaluation = null;
	String instancename=null;

	public void init() {

		// Must run before createGUI, which reads the fields this fills; a missing initfile is only
		// logged, not fatal.
		loadParameters();
		if (data == null) {
			System.err.println("Error: no initialization file");
		}

		try {
			// invokeAndWait blocks init until the GUI exists; any failure inside is printed, not
			// rethrown.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					createGUI();
				}
			});
		} catch (Exception e) {
			System.err.println("createGUI didn't successfully complete");
			e.printStackTrace();
		}
	}

	private void createGUI() {
		if (rconame != null && rconame.equals("FeatureFinder")) {

			Image image = getImage(getCodeBase(), "images/right_arrow.gif");
			ImageIcon arrowIcon = new ImageIcon(image);

			image = getImage(getCodeBase(), "images/tracer.gif");
			ImageIcon traceIcon = new ImageIcon(image);
			
			image = getImage(getCodeBase(), "images/tracer_active.gif");
			ImageIcon traceActiveIcon = new ImageIcon(image);
			
			image = getImage(getCodeBase(), "images/eraser.gif");
			ImageIcon eraseIcon = new ImageIcon(image);


			// The bare code base string is the prefix the RCO puts before each image file name.
			JFeatureFinderRCO rco = new JFeatureFinderRCO(getCodeBase()
					+ data, getCodeBase() + tips, getCodeBase()
					+ "", arrowIcon, traceIcon,traceActiveIcon, eraseIcon);
			
			setContentPane(rco);

			// Only the exact string "true" turns evaluation on, under the given instance name.
			if (doEvaluation != null && doEvaluation.equals("true")) {
				rco.enableEvaluation(instancename);
			}

		}
	}

	private void loadParameters() {
		data = getParameter("initfile");
		tips = getParameter("tipsfile");
		rconame = getParameter("rconame");
		doEvaluation = getParameter("evaluation");
		instancename = getParameter("instancename");
	}
}
