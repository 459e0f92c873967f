package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderURLReWritingConfig;

/**
 * Class that implements the spider's ReWriting settings user interface.
 * 
 * 
 */
public class URLRewritingOptionsUI implements ItemListener {
	private static final Logger logger = Logger.getLogger(URLRewritingOptionsUI.class.getName());

	private SpiderURLReWritingConfig config;
	private boolean fullVersion;
	private JCheckBox lowercaseCheckBox;

	/**
	 * Constructor
	 * 
	 * @param spiderConfig
	 *            the spiderConfig containing the options we edit.
	 */
	public URLRewritingOptionsUI(final SpiderConfig spiderConfig) {
		this.config = spiderConfig.persistableState.mUrlReWritingConfig;
		this.fullVersion = spiderConfig.fullVersion;
	}

	/**
	 * Builds a new panel on each call and replaces lowercaseCheckBox. Only the checkbox from the
	 * latest call is matched in itemStateChanged; events from older ones are logged as unknown.
	 */
	public final JComponent createPanel() {
		// Main panel
		final JPanel thisPanel = new JPanel(new BorderLayout());

		// Create some space for the verionwarning
		JPanel upperPanel = new JPanel(new GridLayout(1, 1));

		// If we are not a full version add a warning
		if (!fullVersion) {
			// Replaced before anything is added, giving a second row for the warning above the
			// checkbox.
			upperPanel = new JPanel(new GridLayout(2, 1));
			upperPanel.add(new JLabel("Note: These options are only available to licenced users."));
		}

		// Create checkbox to lowercase discovered URLs
		lowercaseCheckBox = new JCheckBox("Lowercase discovered URLs");
		lowercaseCheckBox.setSelected(config.mConvertToLowercase);
		lowercaseCheckBox.setEnabled(fullVersion);
		// The listener is added after the initial state, so building the panel does not write the
		// flag.
		lowercaseCheckBox.addItemListener(this);
		upperPanel.add(lowercaseCheckBox);

		thisPanel.add(upperPanel, BorderLayout.PAGE_START);
		return thisPanel;
	}

	public void itemStateChanged(final ItemEvent e) {
		final ItemSelectable item = e.getItemSelectable();

		if (item == lowercaseCheckBox) {
			// Stored straight into the rewriting config on every toggle.
			config.mConvertToLowercase = lowercaseCheckBox.isSelected();
		}
		else {
			logger.warning("Unknow itemStateChanged event " + e.toString());
		}
	}
}
