package seo.spider.spider;

import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.config.SpiderURLRegexRule;

public class UrlUtils {

	private static final Logger logger = Logger.getLogger(UrlUtils.class.getName());

	public static URL toLowerCaseHost(URL uRL) throws MalformedURLException {
		uRL = new URL(uRL.getProtocol(), uRL.getHost()
				.toLowerCase(), uRL.getPort(), uRL.getFile());
		return uRL;
	}

	public static URL stripPath(URL url) throws MalformedURLException {
		return new URL(url.getProtocol(), url.getHost(), url.getPort(), "");
	}

	public static void checkHost(URL url) throws MalformedURLException {
		if (url.getHost() == null || url.getHost().isEmpty()) {
			throw new MalformedURLException();
		}
	}

	public static URI toUri(URL url) throws URISyntaxException {
		URI uri;
		try {
			uri = new URI(url.toString());
		} catch (URISyntaxException e) {
			uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
					url.getQuery(), url.getRef());
		}
		return uri;
	}

	public static URL toAsciiUrl(URL url) throws MalformedURLException, URISyntaxException {
		URI uri = toUri(url);
		// this is the ASCII encoded URI, i.e. IDN are encoded, UTF8 is encoded
		url = new URL(uri.toASCIIString());
		return url;
	}

	/**
	 * Strip the http:// or https:// protocol from the url.
	 */
	public static String stripProtocol(String url) {

		String replaceFirst = url;
		if (url.startsWith("http://")) {
			replaceFirst = url.replaceFirst("http://", "");

		} else if (url.startsWith("https://")) {
			replaceFirst = url.replaceFirst("https://", "");
		}

		return replaceFirst;
	}

	/**
	 * Given the context of the page, attempt to create a fully qualified URL.
	 * 
	 * @param rawUrl
	 *            - the link as found on the page
	 * @param baseUrl
	 *            - the url of the page
	 * @param rewritingConfig
	 *            - the re-writes to apply
	 * @return the resolved url, or null if it is invalid or not http/https
	 */

	public static URL resolveLink(String rawUrl, URL baseUrl, SpiderURLReWritingConfig rewritingConfig) {
		URL finalURL = null;

		boolean rewriting = false;
		try {
			if (rawUrl != null) {

				URL partially;
				if (rawUrl.length() > 0 && rawUrl.charAt(0) == '?') {
					partially = new URL(baseUrl.getProtocol(), baseUrl.getHost(), baseUrl.getPort(), baseUrl.getPath()
							+ rawUrl);
				} else {
					partially = new URL(baseUrl, rawUrl);
				}

				// Make the host names lower case and drop the default port 80
				partially = new URL(partially.getProtocol(), partially.getHost().toLowerCase(),
						partially.getPort() == 80 ? -1 : partially.getPort(), partially.getFile());

				partially = new URL(partially.getProtocol(), partially.getHost(), partially.getPort(), partially
						.getFile());

				// resolve any .. segments in the path
				String path = removeDotSegments(partially.getPath());

				if (partially.getQuery() != null) {
					path += "?" + partially.getQuery();
				}

				partially = new URL(partially.getProtocol(), partially.getHost(), partially.getPort(), path);

				URL url = ensurePath(toAsciiHost(toLowerCaseHost(partially)));
				rewriting = true;

				finalURL = rewriteUrl(rewritingConfig, url);
			}

		} catch (MalformedURLException e) {
			// Was link wasn't a valid URL?
			if (!e.getMessage().contains("javascript")) {
				String logMessage = "Link on page: '" + baseUrl.toString() + "' to: '" + rawUrl + "' invalid, "
						+ e.toString();
				if (rewriting) {
					logMessage += " caused by a users regex";
				}

				logger.info(logMessage);
			}

			finalURL = null;
		}

		// Now we should have a valid resolved URL, check it's http or https
		if (finalURL != null) {
			finalURL = checkHttpScheme(finalURL);
		}

		return finalURL;
	}

	/**
	 * Perform any re-writes needed against the URL, for example parameter
	 * removal.
	 * 
	 * @param rewritingConfig
	 *            - the configuration to apply
	 * @param uRL
	 * @return
	 * @throws MalformedURLException
	 */
	public static URL rewriteUrl(SpiderURLReWritingConfig rewritingConfig, URL uRL) throws MalformedURLException {

		if (rewritingConfig.mConvertToLowercase) {
			String lowerCaseUrl = uRL.toString().toLowerCase();
			uRL = new URL(lowerCaseUrl);
		}

		String processQueryString;
		String query = uRL.getQuery();
		if (query != null && query.contains(";")) {
			processQueryString = filterParameters(query, rewritingConfig, ";");
		} else {
			processQueryString = filterParameters(query, rewritingConfig, "&");
		}

		String filterParametersPath = filterPathParameters(uRL.getPath(), rewritingConfig);

		boolean hasProcessQueryString = processQueryString.length() > 0;
		// An empty query keeps its question mark
		boolean queryDelimeterNoQueryString = query != null && query.length() == 0;
		if (hasProcessQueryString || queryDelimeterNoQueryString) {
			filterParametersPath += "?" + processQueryString;
		}

		// Create new URL with modified path
		uRL = new URL(uRL.getProtocol(), uRL.getHost(), uRL.getPort(), filterParametersPath);

		// Apply user defined regex rules against the url
		uRL = applyRegexRules(rewritingConfig.mRegexRules, uRL);

		return uRL;
	}

	/**
	 * Normalise the url such as adding a 'path' and encoding the host
	 * 
	 * @param url
	 *            - the url to normalise
	 * @return - normalised url
	 * @throws MalformedURLException
	 */
	public static String normaliseUrl(String url) throws MalformedURLException {
		URL uRL = new URL(url);

		if (uRL.getHost().length() > 0) {
			uRL = ensurePath(uRL);

			uRL = checkHttpScheme(uRL);

			if (uRL == null) {
				throw new MalformedURLException();
			}

			uRL = toAsciiHost(uRL);

		} else {
			throw new MalformedURLException();
		}

		return uRL.toString();
	}

	/**
	 * For any site without a protocol, add http:
	 * 
	 * @param url
	 * @return
	 */
	public static String addDefaultScheme(String url) throws MalformedURLException {

		// Only add http: to any URL which doesn't have a scheme.
		if (url.indexOf("://") == -1 && url.indexOf("http://") == -1
				&& url.indexOf("https://") == -1) {
			url = "http://" + url;
		}

		// Now normalise the url
		url = normaliseUrl(url);

		return url;
	}

	/**
	 * Remove each .. segment together with the segment before it.
	 * 
	 * @param path
	 * @return
	 */
	private static String removeDotSegments(String path) {
		int start;
		int end;

		// only a whole ".." segment counts, also at the end of the path
		while ((start = (path + "/").indexOf("/../")) != -1) {

			start++;
			end = Math.min(start + "..".length() + 1, path.length());

			int counter = start - 1;
			boolean seenOtherItem = false;
			while (counter >= 0) {
				char test = path.charAt(counter);

				boolean foundSegement = test == '/';

				if (!foundSegement) {
					seenOtherItem = true;
				}

				if (foundSegement && seenOtherItem) {
					start = counter + 1;
					break;
				}
				counter--;
			}

			path = path.substring(0, start) + path.substring(end, path.length());
		}

		return path;
	}

	/**
	 * Apply the user defined regex replacements to the url.
	 * 
	 * @param mRegexRules
	 * @param url
	 * @return
	 * @throws MalformedURLException
	 */
	private static URL applyRegexRules(List mRegexRules, URL url) throws MalformedURLException {

		String urlAsString = url.toString();
		for (Iterator iterator = mRegexRules.iterator(); iterator.hasNext();) {
			SpiderURLRegexRule regexRule = (SpiderURLRegexRule) iterator.next();
			String regex = regexRule.mRegex;
			String replace = regexRule.mReplace;
			urlAsString = urlAsString.replaceAll(regex, replace);
		}

		return new URL(urlAsString);
	}

	// Filter each parameter in the query path
	private static String filterParameters(String query, SpiderURLReWritingConfig options, String delimeter) {
		String removeQueryParameters = "";
		if (query != null) {
			String[] splitParameters = query.split(delimeter);
			for (String mainParameter : splitParameters) {

				String[] mainParameterPieces = mainParameter.split("=");

				if (mainParameterPieces.length > 0) {
					String parameterName = mainParameterPieces[0];

					// Strip out any parameter which are marked for removal
					if (!options.mRemoveeParameters.contains(parameterName)) {
						removeQueryParameters += mainParameter + delimeter;
					}
				}
			}
		}

		// Remove any trailing delimeter, e.g. foo=123& -> foo=123
		removeQueryParameters = removeQueryParameters.replaceFirst(delimeter + "$", "");

		return removeQueryParameters;
	}

	// Filter the ; parameters in each segment of the path
	private static String filterPathParameters(String path, SpiderURLReWritingConfig options) {

		StringBuilder processPath = new StringBuilder();

		StringBuilder segment = new StringBuilder();

		if (path != null) {
			for (int i = 0; i < path.length(); i++) {

				char c = path.charAt(i);

				if (c == '/') {
					// Process any parameters found
					if (segment.length() > 0) {
						// Filter out any parameters
						String filterParameters = filterParameters(
								segment.toString(), options, ";");

						processPath.append(filterParameters);
						processPath.append(c);

						// Start the next segment
						segment = new StringBuilder();
					} else {
						processPath.append(c);
					}
				} else {
					segment.append(c);
				}
			}

			// Tail on new parameters
			if (segment.length() > 0) {

				String filterParameters = filterParameters(segment.toString(), options, ";");
				processPath.append(filterParameters);
			}
		}

		return processPath.toString();
	}

	/**
	 * Ensure that every URL will have a / e.g. http://www.bbc.co.uk -> http:
	 * //www.bbc.co.uk/
	 * 
	 * @param url
	 * @return
	 * @throws MalformedURLException
	 */
	private static URL ensurePath(URL url) throws MalformedURLException {

		String file = "/";
		if (url.getFile() != null && !url.getFile().isEmpty()) {
			file = url.getFile();
		}

		url = new URL(url.getProtocol(), url.getHost()
				.toLowerCase(), url.getPort(), file);
		return url;
	}

	/**
	 * Host could have extended characters, we need to convert that to
	 * punycode
	 * 
	 * @param url
	 * @return
	 * @throws MalformedURLException
	 */
	private static URL toAsciiHost(URL url) throws MalformedURLException {

		String toASCII = IDN.toASCII(url.getHost());

		url = new URL(url.getProtocol(), toASCII, url.getPort(), url.getFile());

		return url;
	}

	/**
	 * Only allow http, https. Filter out links such as javascript: links.
	 * 
	 * @param finalURL
	 * @return
	 */
	private static URL checkHttpScheme(URL finalURL) {
		boolean isHttp = finalURL.toString().startsWith("http:/")
				|| finalURL.toString().startsWith("https:/");

		if (!isHttp) {

			if (!finalURL.toString().startsWith("mailto:")) {
				String message = "Link " + finalURL.toString() + " is not http:// or https:// link, ignoring.";
				logger.info(message);
			}

			finalURL = null;
		}

		return finalURL;
	}
}
