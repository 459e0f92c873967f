/*
 * Offers a drop-down of preset user agents plus two text fields, one for the HTTP request user
 * agent and one for the robots.txt user agent, bound to the SpiderUserAgentConfig in the spider's
 * persistable state. Each preset is a ConfigItem whose key is shown in the list, whose value fills
 * the HTTP field and whose description fills the robots field. Choosing a preset copies its
 * strings into the text fields. The fields' document listeners then copy their text into the
 * config, so the config is written only from the text fields. Without a full version the list and
 * fields are disabled and a note is shown.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderUserAgentConfig;
import seo.spider.util.AppInfo;

/**
 * Class that implements the spider's User Agent settings user interface.
 * 
 */
public class SpiderUserAgentConfigUI extends JPanel implements ActionListener, DocumentListener {
	private static final long serialVersionUID = 1L;

	private SpiderUserAgentConfig mConfig;

	/** Are we licenced to make these changes */
	private boolean mFullVersion = false;

	private JTextField mUserAgentTextField;
	private JLabel mUserAgentLabel;
	private JTextField mRobotsUserAgentTextField;
	private JLabel mRobotsUserAgentLabel;
	private JComboBox mUserAgentList; // Preset User Agents
	/**
	 * Kept in the same order as the combo box entries, because populatePresets adds them in list
	 * order and actionPerformed uses the combo's selected index to look an item up here.
	 */
	private List mUserAgents; // Preset User Agents

	/**
	 * Constructor
	 * 
	 * @param spiderConfig
	 *            the spiderConfig containing the options we edit.
	 */
	@SuppressWarnings("unchecked")
	public SpiderUserAgentConfigUI(final SpiderConfig spiderConfig) {
		super(new BorderLayout());

		setPreferredSize(new Dimension(550, 175));

		mConfig = spiderConfig.persistableState.mUserAgentConfig;
		mFullVersion = spiderConfig.fullVersion;

		mUserAgentList = new JComboBox();

		mUserAgents = new LinkedList();
		mUserAgents.add(new ConfigItem("Custom", "Custom/1.0", "Custom"));
		mUserAgents.add(new ConfigItem("Screaming Frog SEO Spider", AppInfo.getUserAgent(), AppInfo.getName()));
		mUserAgents.add(new ConfigItem("GoogleBot 2.1", "Googlebot/2.1 (+http://www.googlebot.com/bot.html)", "GoogleBot"));
		mUserAgents.add(new ConfigItem("BingBot 2.0", "Mozilla/5.0 (compatible; bingbot/2.0; +http://www.bing.com/bingbot.htm)", "BingBot"));
		mUserAgents.add(new ConfigItem("Yahoo! Slurp", "Mozilla/5.0 (compatible; Yahoo! Slurp; http://help.yahoo.com/help/us/ysearch/slurp)", "Slurp"));
		mUserAgents.add(new ConfigItem("YandexBot 3.0", "Mozilla/5.0 (compatible; YandexBot/3.0; +http://yandex.com/bots)", "YandexBot"));
		mUserAgents.add(new ConfigItem("Baiduspider+", "Baiduspider+(+http://www.baidu.com/search/spider.htm)", "Baiduspider"));
		mUserAgents.add(new ConfigItem("Chrome", "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/14.0.815.0 Safari/535.1", ""));
		mUserAgents.add(new ConfigItem("Firefox", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:6.0a2) Gecko/20110613 Firefox/6.0a2", ""));
		mUserAgents.add(new ConfigItem("IE6", "Mozilla/5.0 (Windows; U; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 2.0.50727)", ""));
		mUserAgents.add(new ConfigItem("IE7", "Mozilla/5.0 (Windows; U; MSIE 7.0; Windows NT 6.0; en-US)", ""));
		mUserAgents.add(new ConfigItem("IE8", "Mozilla/5.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; Media Center PC 4.0; SLCC1; .NET CLR 3.0.04320)", ""));
		mUserAgents.add(new ConfigItem("Googlebot-Mobile", "(compatible; Googlebot-Mobile/2.1; +http://www.google.com/bot.html)", "Googlebot-Mobile"));
		mUserAgents.add(new ConfigItem("iPhone", "Mozilla/5.0 (iPhone; CPU iPhone OS 5_0_1 like Mac OS X) AppleWebKit/534.46 (KHTML, like Gecko) Mobile/9A405", ""));
		mUserAgents.add(new ConfigItem("Android Mobile", "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1", ""));
		mUserAgents.add(new ConfigItem("Android Tablet", "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Safari/533.1", ""));

		// Runs before the action listener is added and before the text fields are created, so
		// selecting the matching preset here does not reach actionPerformed, which sets the text
		// of those fields.
		populatePresets();
		if (!mFullVersion) {
			// If we are not a full version add a warning
			add(new JLabel("Note: These options are only available to licenced users."), BorderLayout.PAGE_START);
		}

		// Preset list and the user agent text fields
		JPanel centerPane;
		// Seven rows, one for each component added below: the preset label and list, the HTTP
		// label and field, the robots label and field, and the closing hint.
		this.add((centerPane = new JPanel(new GridLayout(7, 1))), BorderLayout.CENTER);

		centerPane.add(mUserAgentLabel = new JLabel("Preset User Agents"));
		mUserAgentLabel.setToolTipText("Preset User Agents to allow easy switching, edit the text box to use a custom one");
		mUserAgentList.addActionListener(this);
		mUserAgentList.setEnabled(mFullVersion);
		centerPane.add(mUserAgentList);

		centerPane.add(mUserAgentLabel = new JLabel("HTTP Request User Agent"));
		mUserAgentLabel.setToolTipText("User Agent for HTTP Requests");
		mUserAgentTextField = new JTextField(mConfig.mUserAgent);
		mUserAgentTextField.getDocument().addDocumentListener(this);
		mUserAgentTextField.setToolTipText("User Agent for HTTP Requests");
		mUserAgentTextField.setEnabled(mFullVersion);
		centerPane.add(mUserAgentTextField);

		centerPane.add(mRobotsUserAgentLabel = new JLabel("Robots User Agent"));
		mRobotsUserAgentLabel.setToolTipText("User Agent for robots.txt exclusion");
		mRobotsUserAgentTextField = new JTextField(mConfig.mRobotsUserAgent);
		mRobotsUserAgentTextField.getDocument().addDocumentListener(this);
		mRobotsUserAgentTextField.setToolTipText("User Agent for robots.txt exclusion");
		mRobotsUserAgentTextField.setEnabled(mFullVersion);
		centerPane.add(mRobotsUserAgentTextField);

		centerPane.add(new JLabel("Edit the text boxes to provide custom strings"));
	}

	/**
	 * Copy preset UserAgent's into dropdown
	 */
	private void populatePresets() {
		// Every preset is added to the list. A preset is selected only when both its value and its
		// description equal the config's current strings. If several presets match, the last one
		// wins because each match resets the selection. If none matches, the list keeps the combo
		// box's default selection.
		for (Iterator i = mUserAgents.iterator(); i.hasNext();) {
			ConfigItem ui = (ConfigItem) i.next();

			mUserAgentList.addItem(ui.key);
			if (mConfig.mUserAgent.equals(ui.value)) {
				if (mConfig.mRobotsUserAgent.equals(ui.description)) {
					// Selects the item in the combolist
					mUserAgentList.setSelectedIndex(mUserAgentList.getItemCount() - 1);
				}
			}
		}
	}

	/**
	 * Save user agents
	 */
	private void saveUserAgents() {
		// Both strings are saved together whenever either field changes, so the config always
		// holds the current text of both fields.
		mConfig.mUserAgent = mUserAgentTextField.getText();
		mConfig.mRobotsUserAgent = mRobotsUserAgentTextField.getText();
	}

	public void changedUpdate(final DocumentEvent e) {
		saveUserAgents();
	}

	public void insertUpdate(final DocumentEvent e) {
		saveUserAgents();
	}

	public void removeUpdate(final DocumentEvent e) {
		saveUserAgents();
	}

	/**
	 * Replacing the HTTP field's text fires its document listener, which saves the new HTTP agent
	 * with the old robots text. Setting the robots field next fires again and saves both new
	 * strings. Later manual edits to the fields do not change the list selection.
	 */
	public void actionPerformed(ActionEvent e) {
		mUserAgentTextField.setText(((ConfigItem) mUserAgents.get(mUserAgentList.getSelectedIndex())).value);
		mRobotsUserAgentTextField.setText(((ConfigItem) mUserAgents.get(mUserAgentList.getSelectedIndex())).description);
		// Moves the caret to position 0 with nothing selected, so a long preset string is shown
		// from its start.
		mUserAgentTextField.setSelectionStart(0);
		mUserAgentTextField.setSelectionEnd(0);
	}
}
