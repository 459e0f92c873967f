/*
 * Panel that asks for a username and password for the host, port and prompt in the request data.
 * Each insert, removal or change in either field pushes the current username and password together
 * to the CredentialsReceiver, so the receiver always holds the latest text and there is no submit
 * step. The panel and the password field share one focus listener: whichever gains focus first
 * moves focus to the username field, and mFocusSet makes that happen only once.
 */
package seo.spider.ui;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.auth.AuthenticationRequestData;
import seo.spider.auth.CredentialsReceiver;

/**
 * A dialog that will ask the user for username and password and return them to
 * the authentication callback (an implementor of the CredentialsReceiver
 * interface) when available.
 * 
 */
public class SpiderAuthenticationPrompt extends JPanel implements FocusListener, DocumentListener {

	private final static Logger logger = Logger.getLogger(SpiderAuthenticationPrompt.class.getName());
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the host, port and prompt for the message, and its toString text for the log line.
	 */
	private AuthenticationRequestData mData;
	private CredentialsReceiver mAuthenticationCallback;
	/**
	 * Stays false until the first focus redirect, so later focus on the password field is not
	 * pulled back to the username field.
	 */
	private boolean mFocusSet;

	private JTextField mUsernameTextField;
	private JLabel mUsernameLabel;

	private JPasswordField mPasswordField;
	private JLabel mPasswordLabel;

	/**
	 * Constructor.
	 * 
	 * @param data
	 *            prompt data object notifying the user that input is required
	 * @param authenticationCallback
	 *            callback interface which will receive the user entered
	 *            credentials so they can be used.
	 */
	public SpiderAuthenticationPrompt(final AuthenticationRequestData data,
			final CredentialsReceiver authenticationCallback) {
		// Two rows, one column: the message area on top and the credentials grid below.
		super(new GridLayout(2, 1));
		this.setPreferredSize(new Dimension(300, 100));
		this.mData = data;
		this.mAuthenticationCallback = authenticationCallback;
		this.mFocusSet = false;

		// With host h, port 8080 and prompt p, this reads "The server h:8080 at p requires a
		// username and password:".
		JTextArea messageArea = new JTextArea("The server " + this.mData.mHost + ":" + this.mData.mPort + " at "
				+ this.mData.mPrompt + " requires a username and password:");
		messageArea.setEditable(false);
		messageArea.setWrapStyleWord(true);
		messageArea.setLineWrap(true);
		// Matching the panel background makes the read-only, wrapped text area look like a label.
		messageArea.setBackground(this.getBackground());
		add(messageArea);

		// Two by two grid: the labels in the left column and their fields in the right.
		JPanel credentialsPanel = new JPanel(new GridLayout(2, 2));
		this.mUsernameLabel = new JLabel("Username");
		this.mUsernameLabel.setToolTipText("Username to use for authentication");
		credentialsPanel.add(this.mUsernameLabel);
		this.mUsernameTextField = new JTextField();
		// Each keystroke in this field reaches one of the three DocumentListener callbacks and so
		// pushCredentials.
		this.mUsernameTextField.getDocument().addDocumentListener(this);
		this.mUsernameTextField.setToolTipText("Username to use for authentication");
		credentialsPanel.add(this.mUsernameTextField);
		this.mPasswordLabel = new JLabel("Password");
		this.mPasswordLabel.setToolTipText("Password to use for authentication");
		credentialsPanel.add(this.mPasswordLabel);
		this.mPasswordField = new JPasswordField();
		this.mPasswordField.getDocument().addDocumentListener(this);
		this.mPasswordField.setToolTipText("Password to use for authentication");
		credentialsPanel.add(this.mPasswordField);
		add(credentialsPanel);

		// The panel and the password field both get this listener, so the first focus on either
		// triggers the redirect in focusGained.
		this.setRequestFocusEnabled(true);
		this.logger.info("Asking user for authentication " + this.mData.toString());
		addFocusListener(this);
		this.mPasswordField.addFocusListener(this);
	}

	/**
	 * 
	 * @param aDocumentEvent
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void changedUpdate(final DocumentEvent aDocumentEvent) {
		// All three document callbacks do the same thing, so any kind of edit refreshes the
		// receiver.
		this.pushCredentials();
	}

	/**
	 * 
	 * @param aDocumentEvent
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void insertUpdate(final DocumentEvent aDocumentEvent) {
		this.pushCredentials();
	}

	/**
	 * 
	 * @param aDocumentEvent
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void removeUpdate(final DocumentEvent aDocumentEvent) {
		this.pushCredentials();
	}

	/**
	 * Both fields are sent on every edit, not only the one that changed, so the receiver always
	 * has a matching pair; an empty field is sent as an empty string.
	 */
	private void pushCredentials() {
		this.mAuthenticationCallback.setUsername(this.mUsernameTextField.getText());
		this.mAuthenticationCallback.setPassword(new String(this.mPasswordField.getPassword()));
	}

	/**
	 * 
	 * @param anEvent
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusGained(final FocusEvent anEvent) {
		// The first focus event moves focus to the username field; later events leave focus where
		// the user put it.
		if (!this.mFocusSet) {
			this.mUsernameTextField.requestFocusInWindow();
			this.mFocusSet = true;
		}
	}

	/**
	 * 
	 * @param anEvent
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusLost(final FocusEvent anEvent) {
	}
}
