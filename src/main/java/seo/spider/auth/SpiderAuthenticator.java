/*
 * Acts as the JVM-wide Authenticator once installed. For each challenge it first replays
 * credentials the user entered earlier for an equal request, offering each stored pair at most
 * once per URL. When those run out, it shows the login prompt on the Swing event thread.
 * Credentials the user submits are appended to the shared history so later challenges can reuse
 * them.
 */
package seo.spider.auth;

import java.lang.reflect.InvocationTargetException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class SpiderAuthenticator extends Authenticator {

	private static final Logger logger = Logger.getLogger(SpiderAuthenticator.class.getName());

	private AuthenticationResponseHistory mHistory;

	/**
	 * Keyed by URL string, it lists the stored pairs already returned for that URL, so a rejected
	 * pair is not sent again there and the next one gets its turn.
	 */
	private Map mTriedCredentials;

	public SpiderAuthenticator() {
		mHistory = new AuthenticationResponseHistory();
		mTriedCredentials = new HashMap();
	}

	/**
	 * Called when password authorization is needed.
	 * 
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// The port is turned into text and the site passed through String.valueOf, so a null site
		// becomes the text "null" in the key.
		AuthenticationRequestData data = new AuthenticationRequestData(
				this.getRequestingHost(),
				Integer.toString(this.getRequestingPort()),
				this.getRequestingPrompt(),
				this.getRequestingScheme(), String.valueOf(this.getRequestingSite()));
		List credentials;
		if ((credentials = (List) mHistory.mCredentials.get(data)) != null) {
			logger.fine("We have a " + credentials.size() + " responses.");
			String url = this.getRequestingURL().toString();
			List urlCreds;
			if ((urlCreds = (List) mTriedCredentials.get(url)) == null) {
				urlCreds = new LinkedList();
				mTriedCredentials.put(url, urlCreds);
			}
			// Example: history holds [A, B] and A was already offered for this URL, so B is
			// returned and recorded. A third challenge finds both tried and falls through to the
			// prompt.
			Iterator iter = credentials.iterator();
			PasswordAuthentication auth;
			while (iter.hasNext()) {
				auth = (PasswordAuthentication) iter.next();
				if (!urlCreds.contains(auth)) {
					urlCreds.add(auth);
					return auth;
				}
			}
		}
		logger.fine("Asking user");
		return this.askUser(data);
	}

	private PasswordAuthentication askUser(AuthenticationRequestData data) {
		AuthenticationPromptTask task = new AuthenticationPromptTask(mHistory,
				data);
		try {
			// Blocks this network thread until the dialog closes. On interruption the flag is
			// restored and the request is refused with null.
			SwingUtilities.invokeAndWait(task);
		} catch (InterruptedException ie) {
			logger.warning(ie.toString());
			Thread.currentThread().interrupt();
			return null;
		} catch (InvocationTargetException ite) {
			logger.warning(ite.toString());
			return null;
		}
		PasswordAuthentication pa = task.getCredentials();
		// a cancelled prompt refuses the request
		if (pa == null) {
			return null;
		}
		List creds;
		if ((creds = (List) mHistory.mCredentials.get(data)) == null) {
			creds = new LinkedList();
		}
		// New pairs go at the end of the list, so for a fresh URL the older pairs are offered
		// first.
		creds.add(pa);
		mHistory.mCredentials.put(data, creds);
		return pa;
	}

	/**
	 * Install the auth prompt.
	 */
	public static void install() {
		java.net.Authenticator.setDefault(new SpiderAuthenticator());
	}

	public static void uninstall() {
		java.net.Authenticator.setDefault(null);
	}
}
