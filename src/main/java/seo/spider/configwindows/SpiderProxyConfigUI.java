/*
 * Lets the user switch a proxy on or off and edit its address and port, writing each change
 * straight into the ProxyConfig's store under "proxy.enabled", "proxy.address" and "proxy.port".
 * The constructor reads the starting values from the config. The checkbox listener and the two
 * document listeners push edits back as they happen, so there is no separate apply step.
 * updateFieldsEnabled greys out the address and port controls while the checkbox is cleared.
 */
package seo.spider.configwindows;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.config.ProxyConfig;

/**
 * User interface for spider proxy configuration
 * 
 */
public class SpiderProxyConfigUI extends JPanel implements ItemListener, DocumentListener {

	private static final Logger logger = Logger.getLogger(SpiderProxyConfigUI.class.getName());
	private static final long serialVersionUID = 1L;

	/**
	 * stores the proxy configuration we edit
	 */
	private ProxyConfig mSpiderProxyConfig;
	private JCheckBox mEnabledCheckBox;
	private JTextField mAddressTextField;
	private JLabel mAddressLabel;
	private JTextField mPortTextField;
	private JLabel mPortLabel;

	public SpiderProxyConfigUI(final ProxyConfig spiderProxyConfig) {
		// Two rows: the checkbox on top, and below it a 2x2 grid of the address and port labels
		// and fields.
		super(new GridLayout(2, 1));

		setPreferredSize(new Dimension(300, 100));

		mSpiderProxyConfig = spiderProxyConfig;

		this.add(mEnabledCheckBox = new JCheckBox("User Proxy Server"));
		mEnabledCheckBox.setSelected(mSpiderProxyConfig.isEnabled());
		mEnabledCheckBox.addItemListener(this);

		// Configure the layout to have the address and port
		JPanel addrPortPanel;
		this.add((addrPortPanel = new JPanel(new GridLayout(2, 2))));

		addrPortPanel.add(mAddressLabel = new JLabel("Address"));
		mAddressLabel.setToolTipText("The IP adddress or DNS name of your proxy");
		addrPortPanel.add((mAddressTextField = new JTextField(mSpiderProxyConfig.getAddress())));
		mAddressTextField.getDocument().addDocumentListener(this);
		mAddressTextField.setToolTipText("The IP adddress or DNS name of your proxy");

		addrPortPanel.add(mPortLabel = new JLabel("Port"));
		mPortLabel.setToolTipText("The port your proxy server is listening on for connections");
		addrPortPanel.add((mPortTextField = new JTextField(Integer.toString(mSpiderProxyConfig.getPort()))));
		mPortTextField.getDocument().addDocumentListener(this);
		mPortTextField.setToolTipText("The port your proxy server is listening on for connections");

		// Must run after all four controls are built because it touches each of them; it makes the
		// starting greyed state match the saved enabled flag.
		updateFieldsEnabled();
	}

	public void itemStateChanged(final ItemEvent e) {
		final ItemSelectable item = e.getItemSelectable();
		if (item == mEnabledCheckBox) {
			mSpiderProxyConfig.store.setBoolean("proxy.enabled", mEnabledCheckBox.isSelected());
		}

		updateFieldsEnabled();
	}

	/**
	 * Used by the item event to (un)set all the enabled components on the screen.
	 */
	private void updateFieldsEnabled() {
		final boolean enabled = mEnabledCheckBox.isSelected();
		mAddressLabel.setEnabled(enabled);
		mAddressTextField.setEnabled(enabled);
		mPortTextField.setEnabled(enabled);
		mPortLabel.setEnabled(enabled);
	}

	public void changedUpdate(final DocumentEvent e) {
		saveProxySettings();
	}

	public void insertUpdate(final DocumentEvent e) {
		saveProxySettings();
	}

	public void removeUpdate(final DocumentEvent e) {
		saveProxySettings();
	}

	/**
	 * Called on every keystroke in either field, and it rewrites both values each time, so typing
	 * "8080" stores the ports 8, 80, 808 and 8080 in turn.
	 */
	private void saveProxySettings() {

		try {
			// Written before the port is parsed, so the address is stored even when the port text
			// is not a number.
			mSpiderProxyConfig.store.setString("proxy.address", mAddressTextField.getText());
			mSpiderProxyConfig.store.setInt("proxy.port", Integer.parseInt(mPortTextField.getText()));
		} catch (final NumberFormatException e1) {
			logger.info("User did not enter a valid number, " + e1.toString());
		}
	}
}
