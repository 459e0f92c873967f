/*
 * Holds state shared across challenges: mResponseData maps a request to a Boolean cancelled flag,
 * and mCredentials maps it to a List of PasswordAuthentication entries.
 */
package seo.spider.auth;

import java.util.HashMap;
import java.util.Map;

public final class AuthenticationResponseHistory {

	Map mResponseData;

	Map mCredentials;

	public AuthenticationResponseHistory() {
		mResponseData = new HashMap();
		mCredentials = new HashMap();
	}

	@Override
	public final String toString() {
		return "AuthenticationResponseHistory [mResponseData="
				+ mResponseData.toString() + "]";
	}

}
