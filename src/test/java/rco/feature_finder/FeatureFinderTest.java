/*
 * Drives the Feature Finder applet through AppletHost as a browser would, then checks it from
 * outside. Button clicks and synthetic mouse events run on the event dispatch thread, and each
 * assertion runs after them. Colours are checked by painting the image panel into a buffer and
 * comparing pixels with the image files under web/images. A new applet is opened before each test,
 * and every frame is disposed after it.
 */
package rco.feature_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import applethost.AppletHost;

public class FeatureFinderTest {

	/**
	 * The submit button's tool tip is expected back after an image switch, although JImagePanel
	 * clears it to null once a trace is drawn.
	 */
	static final String TOOL_TIP = "This button becomes active after tracing has been attempted.";

	JFeatureFinderRCO rco = null;

	@Before
	public void start() throws Exception {
		// Code base "web" is where the XML files and images are looked up; the wrapper's content
		// pane is the RCO under test.
		FeatureFinderWrapper applet = (FeatureFinderWrapper) AppletHost.open(
				"rco.feature_finder.FeatureFinderWrapper", "web",
				"rconame=FeatureFinder", "initfile=feature_finder.xml",
				"tipsfile=info_panel.xml");
		rco = (JFeatureFinderRCO) applet.getContentPane();
	}

	@After
	public void closeWindows() {
		// Disposes every frame the test opened, so windows from one test don't carry over into the
		// next.
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
	}

	/** Runs the step on the event dispatch thread and waits for it. */
	void onEdt(Runnable step) throws Exception {
		// invokeAndWait blocks until the step has run, so the next assertion sees its effects.
		SwingUtilities.invokeAndWait(step);
	}

	/** A mouse press at (20, 200) and a drag to (120, 200) on the image panel. */
	void dragOnImage() throws Exception {
		// A press at (20, 200) and a drag to (120, 200) leave a horizontal trace whose midpoint
		// (70, 200) is the pixel the tests inspect.
		onEdt(new Runnable() {
			public void run() {
				rco.imagePanel.dispatchEvent(new MouseEvent(rco.imagePanel, MouseEvent.MOUSE_PRESSED,
						0, InputEvent.BUTTON1_DOWN_MASK, 20, 200, 1, false));
				rco.imagePanel.dispatchEvent(new MouseEvent(rco.imagePanel, MouseEvent.MOUSE_DRAGGED,
						0, InputEvent.BUTTON1_DOWN_MASK, 120, 200, 0, false));
			}
		});
	}

	/** The image panel's colour at (x, y), painted into a BufferedImage. */
	int paintedAt(final int x, final int y) throws Exception {
		// A fresh 400 by 300 buffer per call, so no earlier painting shows through; coordinates
		// are in the panel's own space.
		final BufferedImage painted = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		onEdt(new Runnable() {
			public void run() {
				rco.imagePanel.paint(painted.getGraphics());
			}
		});
		return painted.getRGB(x, y);
	}

	/**
	 * Only the top-left pixel of the file is read, so a checked point is expected to have that
	 * same colour in the shown image.
	 */
	static int colourOf(String image) throws Exception {
		return ImageIO.read(new File("web/images/" + image)).getRGB(0, 0);
	}

	void click(final AbstractButton button) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	@Test
	public void traceThenShowAnswer() throws Exception {
		// Image 0 must be chosen and the pencil pressed before a drag draws anything.
		click(rco.imageButtons[0]);
		click(rco.traceButton);
		assertFalse(rco.submit.isEnabled());

		dragOnImage();
		assertTrue(rco.submit.isEnabled());
		assertFalse(rco.imageButtons[1].isEnabled());

		click(rco.submit);
		// (300, 260) lies off the trace and shows the answer image, while (70, 200) on the trace
		// stays red above it.
		assertEquals(colourOf("after1.gif"), paintedAt(300, 260));
		assertEquals(Color.red.getRGB(), paintedAt(70, 200));
		assertTrue(rco.feedbackText.getText().contains("The coloured area is the feature."));
		assertTrue(rco.imageButtons[1].isEnabled());
	}

	@Test
	public void resetAndSwitchingImages() throws Exception {
		click(rco.imageButtons[0]);
		assertTrue(rco.jif.isVisible());
		click(rco.traceButton);
		dragOnImage();
		click(rco.submit);

		// Relies on the Reset button being the control panel's fourth component.
		click((AbstractButton) rco.cPanel.getComponent(3)); // Reset
		// After reset the trace is gone and the before image is back under (70, 200).
		assertEquals(colourOf("before1.gif"), paintedAt(70, 200));

		dragOnImage();
		click(rco.imageButtons[1]);
		assertFalse(rco.submit.isEnabled());
		assertEquals(TOOL_TIP, rco.submit.getToolTipText());
		assertEquals(colourOf("before2.gif"), paintedAt(70, 200));
		assertFalse(rco.jif.isVisible());

		// Drawing is off again after a switch.
		dragOnImage();
		assertFalse(rco.submit.isEnabled());

		// Image 1's hint was shown already, so it stays closed.
		click(rco.imageButtons[0]);
		assertFalse(rco.jif.isVisible());
	}
}
