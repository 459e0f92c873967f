package seo.spider.spider;

import java.net.URL;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import seo.spider.config.SpiderInternalURLConfig;

/**
 * Given a url, create a regex expression to be applied and matched against
 * other links to see if they are internal.
 */
public class InternalUrlRegex {

	private static final Logger logger = Logger.getLogger(InternalUrlRegex.class.getName());

	private SpiderInternalURLConfig config;
	private final String url;

	public InternalUrlRegex(SpiderInternalURLConfig config, String url) {
		this.config = config;
		this.url = url;
	}

	public final String buildRegex() {
		String urlRegex = "";

		try {

			URL parsedUrl = new URL(url);
			String host = parsedUrl.getHost();

			if (config.mSearchAllSubdomains) {
				int indexOf = host.indexOf(".");

				// remove the first . parts
				if (indexOf != -1 && host.length() > indexOf) {
					host = host.substring(indexOf + 1);
				}
			}

			String domain;
			if (host.startsWith("www.")) {
				String hostDomain = host.replace("www.", "");
				// Starts with www, so make it optional
				domain = "(" + Pattern.quote("www.") + ")?" + Pattern.quote(hostDomain);
			} else {
				// Doesn't start with www, so allow any optional subdomain
				domain = "([A-Za-z0-9-\\.]*" + Pattern.quote(".") + ")?" + Pattern.quote(host);
			}

			urlRegex = "^http(s)?://" + domain;

			int port = parsedUrl.getPort();
			String portString = Integer.toString(port);
			if (portString.equals("-1")) {
				portString = "";
			} else {
				portString = ":" + portString;
			}

			urlRegex += portString;

			String path = parsedUrl.getFile();

			if (path.isEmpty()) {
				path = "/";
			}

			urlRegex += Pattern.quote(path);

			urlRegex += "(?s).*";

		} catch (Exception e) {
			logger.warning("Issue generating regex" + e.toString() + url + " " + config.toString());
		}

		return urlRegex;
	}

	@Override
	public String toString() {
		return "SEOUrlString [url=" + url + "]";
	}

}
