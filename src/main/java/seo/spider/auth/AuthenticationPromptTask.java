/*
 * Shows a modal login dialog for one authentication request and records the user's choice in a
 * shared history. Once a request has been cancelled, it is answered as cancelled without prompting
 * again. The dialog panel passes typed text back through the CredentialsReceiver setters. After
 * run returns, getCredentials gives the collected pair, or null when the user cancelled.
 */
package seo.spider.auth;

import java.net.PasswordAuthentication;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import seo.spider.ui.SpiderAuthenticationPrompt;

public class AuthenticationPromptTask implements Runnable, CredentialsReceiver {

	private static final Logger logger = Logger.getLogger(AuthenticationPromptTask.class.getName());

	/**
	 * Shared with the authenticator, which reads the same maps; this task writes only the
	 * cancelled flag for its own request.
	 */
	private AuthenticationResponseHistory mHistory;

	private final AuthenticationRequestData mRequestData;

	private String mUsername;

	private String mPassword;

	private boolean mCancelled;

	public AuthenticationPromptTask(AuthenticationResponseHistory history,
			AuthenticationRequestData requestData) {
		mHistory = history;
		mRequestData = requestData;
		mUsername = "";
		mPassword = "";
		mCancelled = false;
	}

	@Override
	public void run() {
		boolean showPrompt = true;
		// A stored true means an earlier dialog for an equal request was cancelled, so that answer
		// is reused without a dialog; a stored false still shows the dialog.
		if (mHistory.mResponseData.containsKey(mRequestData)) {
			mCancelled = ((Boolean) mHistory.mResponseData.get(mRequestData))
					.booleanValue();
			showPrompt = !mCancelled;
		}
		if (showPrompt) {
			Object[] buttons = { "Log In", "Cancel" };
			SpiderAuthenticationPrompt prompt = new SpiderAuthenticationPrompt(
					mRequestData, this);
			prompt.addHierarchyListener(new PromptShowingListener());
			// Blocks on the event thread until the dialog closes and returns the chosen button
			// index: 0 for "Log In", 1 for "Cancel", and -1 when the window is closed.
			int i = JOptionPane.showOptionDialog(null, prompt,
					"Authentication Required", JOptionPane.DEFAULT_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[0]);
			// Cancel or closing the dialog both cancel
			mCancelled = (i != 0);
			mHistory.mResponseData.put(mRequestData, Boolean.valueOf(mCancelled));
			logger.info("User clicked " + i + " they cancelled: " + mCancelled);
		}
	}

	@Override
	public final void setUsername(String username) {
		mUsername = username;
	}

	@Override
	public final void setPassword(String password) {
		mPassword = password;
	}

	/**
	 * Reads fields filled during run, so call it only after run has finished. If the user typed
	 * nothing, both values are empty strings.
	 */
	public final PasswordAuthentication getCredentials() {
		if (mCancelled) {
			return null;
		}
		return new PasswordAuthentication(mUsername, mPassword.toCharArray());
	}
}
