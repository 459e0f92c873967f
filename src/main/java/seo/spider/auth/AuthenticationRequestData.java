/*
 * Describes one authentication challenge and serves as the map key in
 * AuthenticationResponseHistory. Equality and hash code are both derived from toString, so two
 * instances match exactly when all six fields render to the same text. For example, two challenges
 * with equal host, port, prompt, scheme and site strings share one history entry.
 */
package seo.spider.auth;

public final class AuthenticationRequestData {

	public String mHost;

	public String mPort;

	public String mPrompt;

	private String mProtocol;

	private String mScheme;

	private String mSite;

	public AuthenticationRequestData(String host, String port, String prompt,
			String scheme, String site) {
		mHost = host;
		mPort = port;
		mPrompt = prompt;
		mProtocol = prompt;
		mScheme = scheme;
		mSite = site;
	}

	@Override
	public final String toString() {
		return "AuthenticationRequestData [mHost=" + mHost + ", mPort=" + mPort
				+ ", mPrompt=" + mPrompt + ", mProtocol=" + mProtocol
				+ ", mScheme=" + mScheme + ", mSite=" + mSite + "]";
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof AuthenticationRequestData) {
			AuthenticationRequestData data = (AuthenticationRequestData) obj;
			return this.toString().equals(data.toString());
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return this.toString().hashCode();
	}
}
