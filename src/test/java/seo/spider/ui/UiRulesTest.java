/*
 * Tests UI rules without the main window. UrlInputValidator checks the URL field, rewrites a valid
 * entry, and records it in its history and in the UiConfig recent crawls. ConfigListPanel edits
 * the list behind a RegexListTableModel. exits() runs ExitConfirmer.confirmExit on the event
 * thread, clicks the chosen button in whatever dialog appears, and counts System.exit calls
 * through SEOSpiderUITest.Exits. The address W3CValidatorAction opens is read from the log of
 * BrowserLauncher.
 */
package seo.spider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderURLRegexRule;
import seo.spider.configwindows.ConfigListPanel;
import seo.spider.configwindows.RegexListTableModel;
import seo.spider.externallinks.W3CValidatorAction;

/** The rules the UI's jobs rest on, on a display (xvfb-run). */
public class UiRulesTest {

	@Test
	public void theUrlFieldTakesOnlyUrlsWithAHostAndAddsTheScheme() {
		ConfigFileStore store = new ConfigFileStore();
		UiConfig uiConfig = new UiConfig(store);
		// An array, so the anonymous Refreshable can increment it.
		final int[] refreshed = new int[1];
		uiConfig.refresher = new Refreshable() {
			public void refresh() {
				refreshed[0]++;
			}
		};
		JTextField field = new JTextField();
		UrlInputValidator validator = new UrlInputValidator(uiConfig, new SpiderConfig(store, false), new JLabel(), field);
		// Empty, hostless and non-http input is refused, and the field keeps the text as typed.
		for (String bad : new String[] { "", "http:///nohost", "ftp://site.test/" }) {
			field.setText(bad);
			assertFalse(bad, validator.isValid());
			assertEquals(bad, field.getText());
		}
		field.setText("site.test/page");
		assertTrue(validator.isValid());
		assertEquals("http://site.test/page", field.getText());
		assertEquals("http://site.test/page", validator.getHistory().get(0));
		assertEquals("http://site.test/page", uiConfig.getRecentCrawls().get(0));
		assertEquals(1, refreshed[0]);
	}

	/**
	 * The same search as SEOSpiderUITest.button, but from any root, such as a panel or a dialog.
	 */
	private static AbstractButton button(java.awt.Container root, String text) {
		for (AbstractButton button : SEOSpiderUITest.find(root, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void configListRowsAreAddedEditedAndRemoved() {
		List<SpiderURLRegexRule> rules = new ArrayList<>();
		// A first argument of true gives an editable panel, while false, used at the end, disables
		// Add and Delete.
		JComponent panel = new ConfigListPanel(true, new RegexListTableModel(rules)).createPanel();
		JTable table = SEOSpiderUITest.find(panel, JTable.class).get(0);
		// Two clicks give two rules, and the last click leaves its new row being edited.
		button(panel, "Add").doClick();
		button(panel, "Add").doClick();
		assertEquals(2, table.getRowCount());
		assertTrue("the new row is being edited", table.isEditing());
		// Ends the edit that Add started before cells are written directly.
		table.getCellEditor().stopCellEditing();
		// setValueAt writes through to the list: in row 1, column 0 is mRegex and column 1 is
		// mReplace.
		table.setValueAt("/old/", 1, 0);
		table.setValueAt("/new/", 1, 1);
		assertEquals("/old/", rules.get(1).mRegex);
		assertEquals("/new/", rules.get(1).mReplace);
		// Deleting row 0 removes the first rule, and the edited rule moves to index 0.
		table.getSelectionModel().setSelectionInterval(0, 0);
		button(panel, "Delete").doClick();
		assertEquals(1, rules.size());
		assertEquals("/old/", rules.get(0).mRegex);

		// The same list, shown in a locked panel.
		JComponent locked = new ConfigListPanel(false, new RegexListTableModel(rules)).createPanel();
		assertFalse(button(locked, "Add").isEnabled());
		assertFalse(button(locked, "Delete").isEnabled());
	}

	/** Asks to exit, answers the dialog (or expects none) and counts the exits the confirmer makes. */
	private static int exits(final ExitConfirmer confirmer, String answer) throws Exception {
		// Exits throws on System.exit, so the JVM survives each exit the confirmer makes.
		SEOSpiderUITest.Exits exits = new SEOSpiderUITest.Exits();
		System.setSecurityManager(exits);
		try {
			// Uses invokeLater, not invokeAndWait, because confirmExit may show a modal dialog
			// that blocks the event thread until it is answered. This thread must stay free to
			// find and click the dialog.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						confirmer.confirmExit();
					} catch (SecurityException expected) {
						// the exit it asked for
					}
				}
			});
			JDialog dialog = null;
			long end = System.currentTimeMillis() + 5000;
			// Polls every 50 ms for up to 5 seconds for a showing JDialog. The poll is skipped
			// when answer is null, where no dialog is expected.
			while (answer != null && dialog == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						dialog = (JDialog) window;
					}
				}
			}
			if (answer != null) {
				// The answer is the exact text of a button in the dialog.
				final AbstractButton choice = button(dialog.getContentPane(), answer);
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						choice.doClick();
					}
				});
			}
			// An empty task queued after confirmExit and the click runs only once both are done,
			// so the count read below is final.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		} finally {
			// Removed even when an assertion fails, so later tests run without it.
			System.setSecurityManager(null);
		}
		return exits.count;
	}

	@Test
	public void exitAsksWhileRunningAndLicensedUsersAboutUnsavedData() throws Exception {
		// The assertion messages name each state in turn: running, unsaved, unlicensed and saved.
		// Each ExitConfirmer's second argument is true except in the unlicensed case.
		ViewNotifier view = new ViewNotifier();
		view.updateView(false);
		// While running, No keeps the program open with 0 exits, and Yes exits once.
		assertEquals("running, No", 0, exits(new ExitConfirmer(view, true), "No"));
		assertEquals("running, Yes", 1, exits(new ExitConfirmer(view, true), "Yes"));
		view.updateView();
		// With unsaved data, Cancel keeps the program open and No exits without saving.
		assertEquals("unsaved, Cancel", 0, exits(new ExitConfirmer(view, true), "Cancel"));
		assertEquals("unsaved, No", 1, exits(new ExitConfirmer(view, true), "No"));
		assertEquals("unlicensed users are not asked to save", 1, exits(new ExitConfirmer(view, false), null));
		view.updateView(true);
		view.updateView();
		// Once the data is saved, exit is immediate and shows no dialog.
		assertEquals("saved", 1, exits(new ExitConfirmer(view, true), null));
	}

	@Test
	public void theValidatorIsGivenThePageUrlWithItsOwnQueryString() {
		final List<String> opened = new ArrayList<String>();
		// Collects what BrowserLauncher logs, which includes the address it opens.
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				opened.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Logger.getLogger(BrowserLauncher.class.getName()).addHandler(handler);
		new W3CValidatorAction(null).openUrl("http://site.test/p?a=1&b=2");
		// Removed so the handler does not collect messages in later tests.
		Logger.getLogger(BrowserLauncher.class.getName()).removeHandler(handler);
		// The whole page URL, including its own ?a=1&b=2, becomes one encoded uri parameter. :
		// becomes %3A, / becomes %2F, ? becomes %3F, = becomes %3D and & becomes %26, so a and b
		// stay part of the page address.
		assertTrue(opened.toString(), opened.get(0).startsWith(
				"Opening 'http://validator.w3.org/check?uri=http%3A%2F%2Fsite.test%2Fp%3Fa%3D1%26b%3D2'"));
	}
}
