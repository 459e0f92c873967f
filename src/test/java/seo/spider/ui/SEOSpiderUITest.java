/*
 * Starts the whole SEOSpiderUI window as a user would, next to a three-page local site. user.home
 * points at a temporary folder, and the update check is switched off there before the window is
 * built. Tests drive the window only through components found by type and by button text, using
 * find() and button(). One test types a host without a scheme, clicks Start, waits until the
 * button reads Start again, then reads the first table and the labels. The other sends a
 * window-closing event and counts System.exit calls, which Exits refuses so the JVM keeps running.
 */
package seo.spider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import seo.spider.TestSite;
import seo.spider.config.ConfigFileStore;

/** The program as a user starts it, on a display (xvfb-run), with a temporary home. */
public class SEOSpiderUITest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;
	private TestSite site;
	private SEOSpiderUI ui;

	@Before
	public void start() throws Exception {
		// Saved so stop() can restore it, since other test classes read the same property.
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		// Written after the home is redirected, so the setting lands in the temporary home that
		// the UI reads.
		new ConfigFileStore().setBoolean("updatechecker.enabled", false);
		site = new TestSite();
		site.page("/", "Home", "<a href=\"/about\">About</a> <a href=\"/contact\">Contact</a>");
		site.page("/about", "About", "");
		site.page("/contact", "Contact", "");
		// Swing components are built on the event dispatch thread, and invokeAndWait makes sure ui
		// is assigned before any test runs.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ui = new SEOSpiderUI(new String[0]);
			}
		});
	}

	@After
	public void stop() throws Exception {
		System.setProperty("user.home", userHome);
		site.stop();
		// The window is disposed on the event thread as well.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ui.dispose();
			}
		});
	}

	/**
	 * Searches depth-first in getComponents order, visiting a parent before its own children, so
	 * get(0) is the first match in that order. Every Swing component is a Container, so all of
	 * them are searched.
	 */
	static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first button whose text matches exactly, and throws AssertionError when there is
	 * none.
	 */
	private AbstractButton button(String text) {
		for (AbstractButton button : find(ui.getContentPane(), AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void aCrawlStartedFromTheUrlFieldFillsTheInternalTab() throws Exception {
		// The first text field found is the URL input.
		final JTextField url = find(ui.getContentPane(), JTextField.class).get(0);
		final AbstractButton control = button("Start");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The scheme is stripped so the later check can see the UI add it back.
				url.setText(site.url("/").replace("http://", ""));
				control.doClick();
			}
		});
		// While the crawl runs the button shows a different text, so this polls every 100 ms for
		// up to 20 seconds. A timeout fails nothing here; the assertions below do.
		long end = System.currentTimeMillis() + 20000;
		while (!"Start".equals(control.getText()) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// A short extra wait before the components are read.
		Thread.sleep(300);
		// Start gives each tab a new table
		JTable internal = find(ui.getContentPane(), JTable.class).get(0);
		assertEquals(site.url("/"), url.getText());
		// One row for each page of the site, with the start URL first in column 0.
		assertEquals(3, internal.getRowCount());
		assertEquals(site.url("/"), internal.getValueAt(0, 0));
		List<String> labels = new ArrayList<>();
		for (JLabel label : find(ui.getContentPane(), JLabel.class)) {
			labels.add(label.getText());
		}
		// One label shows the count 3 and another shows Spider: Idle.
		assertTrue(labels.toString(), labels.contains("3"));
		assertTrue(labels.toString(), labels.contains("Spider: Idle"));
	}

	@Test
	public void closingTheWindowAsksTheExitConfirmer() throws Exception {
		final Exits exits = new Exits();
		// Installed for this test only, and the finally block removes it even if the event throws.
		System.setSecurityManager(exits);
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						// The closing event reaches the window's listeners, which call the exit
						// confirmer. Its System.exit becomes the SecurityException caught here.
						ui.dispatchEvent(new WindowEvent(ui, WindowEvent.WINDOW_CLOSING));
					} catch (SecurityException expected) {
						// the exit the confirmer asked for
					}
				}
			});
		} finally {
			System.setSecurityManager(null);
		}
		// One exit, reached without any answer from the test.
		assertEquals(1, exits.count);
	}

	/** Refuses System.exit and counts the calls; allows everything else. */
	static final class Exits extends SecurityManager {
		/**
		 * Counts calls to checkExit and is read after the manager is removed.
		 */
		int count;

		/**
		 * The empty check grants every permission. That keeps the UI working and lets the test
		 * call setSecurityManager(null) afterwards.
		 */
		@Override
		public void checkPermission(java.security.Permission permission) {
		}

		@Override
		public void checkExit(int status) {
			// Counts the call first, then throws so the JVM does not exit.
			count++;
			throw new SecurityException("exit " + status);
		}
	}
}
