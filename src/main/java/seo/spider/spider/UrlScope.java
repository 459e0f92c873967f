/*
 * Decides which URLs belong to a crawl, using regexes built from the start URL. siteRegex is built
 * with the start URL's path stripped. internalRegex strips the path only when
 * mCrawlOutsideStartFolder is set. A configured list of include regexes further filters internal
 * and crawlable URLs, and isInternal and isSiteUrl also accept the start URL itself, compared
 * ignoring case.
 */
package seo.spider.spider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.PatternSyntaxException;

import seo.spider.config.SpiderInternalURLConfig;

public class UrlScope
{
	private static final Logger logger = Logger.getLogger(UrlScope.class.getName());
	private final String startUrl;
	private final String siteRegex;
	private final String internalRegex;
	private final List mRegexes;
	private final SpiderInternalURLConfig config;

	public UrlScope(SpiderInternalURLConfig config, final String startUrl)
	{
		this.config = config;
		this.startUrl = startUrl;
		siteRegex = buildSiteRegex(startUrl, true);
		internalRegex = buildSiteRegex(startUrl, this.config.mCrawlOutsideStartFolder);
		mRegexes = new LinkedList<String>();
		// The configured include regexes are copied into a new list, so later changes to the
		// config's list don't affect this scope.
		mRegexes.addAll(config.mInternalRegexes);
		logger.fine("mSiteRegex:" + siteRegex);
	}

	public final boolean isInternal(String url)
	{
		if (url.equalsIgnoreCase(startUrl)) {
			return true;
		}
		// A URL is internal only if it matches the folder regex and passes the include filter;
		// with no include regexes, the filter passes everything.
		return url.matches(internalRegex) && passesRegexFilter(url);
	}

	public final boolean isSiteUrl(String url)
	{
		if (url.equalsIgnoreCase(startUrl)) {
			return true;
		}
		return url.matches(siteRegex);
	}

	public final boolean isCrawlable(final String linkText)
	{
		return !isSiteUrl(linkText) || passesRegexFilter(linkText);
	}

	@Override
	public String toString()
	{
		return mRegexes.toString();
	}

	private boolean matchesRegexList(String url)
	{
		boolean matches = false;
		for (Iterator iterator = mRegexes.iterator(); iterator.hasNext();) {
			String regex = (String) iterator.next();
			try {
				// An invalid pattern is logged and skipped. matches keeps its previous value,
				// which is false there, because the loop breaks on the first true.
				matches = url.matches(regex);
			} catch (PatternSyntaxException ex) {
				logger.warning("Pattern Exception " + ex.toString());
			}
			if (matches)
				break;
		}

		return matches;
	}

	private boolean passesRegexFilter(String linkText)
	{
		boolean hasMatch = mRegexes.size() == 0 || matchesRegexList(linkText);
		return hasMatch;
	}

	private String buildSiteRegex(final String urlString, boolean stripPath)
	{
		String url = "";
		try {
			URL siteUrl = UrlUtils.toLowerCaseHost(new URL(urlString));
			if (stripPath)
				siteUrl = UrlUtils.stripPath(siteUrl);
			boolean slash = false;
			if (siteUrl.getPath().indexOf("/") != -1)
				slash = true;
			url = siteUrl.toString();
			if (slash)
				url = new String(url.substring(0, url.lastIndexOf("/") + 1));
		} catch (MalformedURLException ex) {
			// A malformed URL is only logged, and a regex is still built and returned.
			logger.warning("MalformedURL '" + urlString + "' " + ex.toString());
		}
		logger.fine("urlString: '" + url + "'");
		return new InternalUrlRegex(config, url).buildRegex();
	}

}
