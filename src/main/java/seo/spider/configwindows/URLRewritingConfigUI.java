/*
 * Builds the URL rewriting settings as four tabs: parameter removal and regex replace lists,
 * edited through ConfigListPanel over table models wrapping the rewriting config's lists, an
 * options tab, and a test tab. The test tab's input field drives a UrlRewritePreview as both its
 * action and document listener, and the preview has the result field to show its output. Switching
 * tabs calls updateResult, so rules changed on other tabs show up in the test result.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderURLReWritingConfig;

/**
 * Class that implements the spider's URL ReWriting settings user interface.
 * 
 */
public class URLRewritingConfigUI extends JPanel implements ChangeListener {
	private final UrlRewritePreview mTestUI;
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param spiderConfig
	 *            the spiderConfig containing the options we edit.
	 */
	public URLRewritingConfigUI(final SpiderConfig spiderConfig) {
		super(new GridLayout(0, 1));

		SpiderURLReWritingConfig urlRewriting = spiderConfig.persistableState.mUrlReWritingConfig;
		boolean fullVersion = spiderConfig.fullVersion;

		// Create a tabbed pane to contain all the lists
		final JTabbedPane tabbedPanel = new JTabbedPane();

		tabbedPanel.add("Remove Parameters", (new ConfigListPanel(fullVersion, new RemoveParameterListTableModel(urlRewriting.mRemoveeParameters)).createPanel()));

		tabbedPanel.add("Regex Replace", new ConfigListPanel(fullVersion, new RegexListTableModel(urlRewriting.mRegexRules)).createPanel());

		tabbedPanel.add("Options", (new URLRewritingOptionsUI(spiderConfig).createPanel()));

		// The preview is created first; its input and result fields are assigned to it directly
		// below.
		this.mTestUI = new UrlRewritePreview(spiderConfig);

		// Test tab: enter a URL and see it after rewriting
		final JPanel testPanel = new JPanel(new BorderLayout());
		final JPanel upperPanel = new JPanel(new BorderLayout());
		if (!mTestUI.fullVersion) {
			upperPanel.add(new JLabel("Note: These options are only available to licenced users."), BorderLayout.PAGE_START);
		}
		final JPanel fieldsPanel = new JPanel(new GridLayout(4, 1));
		mTestUI.inputField = new JTextField("http://");
		mTestUI.inputField.addActionListener(mTestUI);
		mTestUI.inputField.getDocument().addDocumentListener(mTestUI);
		mTestUI.inputField.setEnabled(mTestUI.fullVersion);
		mTestUI.resultField = new JTextField();
		// Disabled so the rewritten URL is for display only and cannot be edited.
		mTestUI.resultField.setEnabled(false);
		fieldsPanel.add(new JLabel("URL before rewriting"));
		fieldsPanel.add(mTestUI.inputField);
		fieldsPanel.add(new JLabel("URL after rewriting"));
		fieldsPanel.add(mTestUI.resultField);
		upperPanel.add(fieldsPanel, BorderLayout.CENTER);
		testPanel.add(upperPanel, BorderLayout.PAGE_START);
		tabbedPanel.add("Test", testPanel);

		// Registered only after all four tabs are added, so the selection changes made while
		// building the pane do not reach the preview.
		tabbedPanel.addChangeListener(this);

		this.add(tabbedPanel);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(final ChangeEvent e) {
		// Fires on every tab switch and recomputes the preview with the rules as they stand at
		// that moment.
		mTestUI.updateResult();
	}
}
