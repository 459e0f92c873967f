/*
 * Fetches one URL over HTTP and writes the outcome into a pooling wrapper around the given
 * SpiderData: status, timing, size, headers, redirect target, canonical link and robots
 * directives. Scope decides how much is gathered. Only in-site URLs get their robots and canonical
 * headers parsed, and only in-site 2xx HTML responses have their body read, hashed and handed to
 * HtmlLinkParser. Failures are caught and turned into status messages rather than propagating, so
 * callers read every result from the data object.
 */
package seo.spider.spider;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.logging.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.connection.ConnectionFactory;
import seo.spider.data.HyperLink;
import seo.spider.data.PoolingSpiderData;
import seo.spider.data.SpiderData;
import seo.spider.robots.RobotsFileResult;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.util.Digest;
import seo.spider.util.StringPool;

public final class PageFetcher
{
	private static final Logger LOGGER = Logger.getLogger(PageFetcher.class.getName());
	private SpiderData data;
	private UrlScope scope;
	private SpiderConfig config;

	public PageFetcher(SpiderConfig config, SpiderData job, UrlScope scope, StringPool pool)
	{
		this.config = config;
		// All results are written through a PoolingSpiderData wrapper around the job, built with
		// the shared string pool.
		this.data = new PoolingSpiderData(pool, job);
		this.scope = scope;
	}

	public final void fetch()
	{
		try {
			final URL url = new URL(data.getUrl());
			// The host check runs before any connection is made; any exception it throws lands in
			// one of the catch blocks below and becomes the status message.
			UrlUtils.checkHost(url);
			// The connection uses an ASCII form of the URL, while the scope check, logging and
			// link resolution keep the original URL.
			final URL ascii = UrlUtils.toAsciiUrl(url);
			boolean inScope = scope.isSiteUrl(data.getUrl());
			data.setInternal(inScope);
			final HttpURLConnection connection = ConnectionFactory.openConnection(ascii, config);
			// The watch starts after openConnection returns, so the measured time covers the
			// getResponseCode call only.
			final StopWatch stopWatch = new StopWatch();
			stopWatch.mStartTime = System.currentTimeMillis();
			data.setStatusCode(connection.getResponseCode());
			StopWatchResult stopWatchResult = stopWatch.getElapsed();
			data.setResponseTime(stopWatchResult.mDurationInMiliSeconds);
			data.setStatusMessage(connection.getResponseMessage());
			data.setContentType(connection.getContentType());
			// getContentLength gives -1 when the length is unknown; the body read below clamps it
			// to 0 with Math.max.
			data.setSize(connection.getContentLength());
			data.setLastModified(getHeaderOrEmpty(connection, "Last-Modified"));
			final int responseCode = data.getStatusCode();
			// Integer division groups codes by class: 301 / 100 = 3 for redirects, 404 / 100 = 4
			// for client errors.
			final int responseGroup = responseCode / 100;
			if (responseGroup == 3) {
				final String location = connection.getHeaderField("Location");
				if (location != null) {
					// The Location value may be relative, so it is resolved against the request
					// URL with the URL-rewriting settings; a null result means no usable target.
					URL target = UrlUtils.resolveLink(location, url, config.persistableState.mUrlReWritingConfig);
					if (target != null) {
						data.setRedirectUrl(target.toString());
						// The redirect target is also recorded as an outlink from this page,
						// labelled Redirect.
						data.addOutlink(new HyperLink(data.getUrl(), target.toString(), "Redirect"));
					} else {
						LOGGER.warning("Failed to create valid redirect target on '" + url.toString()
								+ "' redirecting to '" + location + "'");
					}
				} else
					LOGGER.warning("URL " + data.getUrl().toString() + " redirected with out a Location header");
			}
			// Robots and canonical headers are read only for in-site URLs; off-site pages get
			// status and header basics only.
			if (inScope) {
				processRobotsHeaders(connection);
				final String httpHeaderRel = getHeaderOrEmpty(connection, "Link");
				String httpCanonical = "";
				final int pos = httpHeaderRel.indexOf("rel=\"canonical\"");
				if (pos != -1) {
					final int urlStart = lastIndexBefore(httpHeaderRel, '<', pos);
					final int urlEnd = lastIndexBefore(httpHeaderRel, '>', pos);
					// A canonical is taken only when both brackets occur before the rel token and
					// '>' follows '<'.
					if (urlStart != -1 && urlEnd != -1 && urlEnd > urlStart)
						httpCanonical = httpHeaderRel.substring(urlStart + 1, urlEnd);
				}
				if (httpCanonical != "") {
					final URL canonicalLink = UrlUtils.resolveLink(httpCanonical, url, config.persistableState.mUrlReWritingConfig);
					if (canonicalLink != null)
						data.setCanonical(canonicalLink.toString());
					else
						LOGGER.warning("Failed to create valid canoncial from http header on '" + url.toString()
								+ "' http canonical '" + httpCanonical + "'");
				}
			}
			// Three-way split: in-site 2xx HTML is read in full; any other 2xx or 3xx response
			// only has its input stream opened and closed; 4xx and 5xx close the error stream when
			// one exists.
			if (inScope && responseGroup == 2 && ExecutorSpiderEvents.isHtmlResponse(data)) {
				// The reader gets the declared length clamped to at least 0, plus the content type
				// and content encoding.
				final String body = RobotsFileResult.readText(LOGGER, connection.getInputStream(), Math.max(data.getSize(), 0),
						data.getContentType(), connection.getContentEncoding(), data.getUrl());
				data.setBody(body);
				// Size is replaced with the character count of the decoded body, overriding the
				// Content-Length stored earlier.
				data.setSize(body.length());
				final Digest digest = new Digest();
				// The MD5 digest of the body text is stored as the page hash.
				data.setHash(digest.md5(body));
				final HtmlLinkParser linkParser = new HtmlLinkParser(data, url, scope, config.persistableState.mUrlReWritingConfig);
				// The parser works on the same data object, with the original URL, the scope and
				// the URL-rewriting settings.
				linkParser.parseHtml(body);
			} else if (responseGroup == 2 || responseGroup == 3)
				drainConnection(connection);
			else if (responseGroup == 4 || responseGroup == 5)
				if (null != connection.getErrorStream())
					closeStream(connection.getErrorStream());
		} catch (MalformedURLException ex) {
			LOGGER.warning("MalformedURLException for url: '" + data.getUrl() + "' reason: '" + ex.toString() + "'");
			data.setStatusMessage("Malformed URL");
		} catch (ConnectException ex) {
			LOGGER.warning("Connection failed for url: '" + data.getUrl() + "' reason: '" + ex.toString() + "'");
			data.setStatusMessage("Connection Refused");
		} catch (UnknownHostException ex) {
			LOGGER.warning("DNS resolution failed for url: '" + data.getUrl() + "' reason: '" + ex.toString() + "'");
			data.setStatusMessage("DNS lookup failed");
		} catch (SocketTimeoutException ex) {
			LOGGER.warning("SocketTimeoutException for url: '" + data.getUrl() + "' reason: '" + ex.toString() + "'");
			data.setStatusMessage("Connection Timeout");
		} catch (IOException ex) {
			// The more specific IOException subclasses are caught above this handler; the compiler
			// rejects a subclass catch placed after its superclass.
			LOGGER.warning("IO Exception for url: '" + data.getUrl() + "' reason: '" + ex.toString() + "'");
			data.setStatusMessage("Connection Refused");
		} catch (Exception ex) {
			LOGGER.warning("Exception for url: '" + data.getUrl() + "' reason: '" + ex.toString() + "'");
			// The exception's own message becomes the status message, and its stack trace is
			// logged one frame per warning line.
			data.setStatusMessage(ex.getMessage());
			StackTraceElement[] trace = ex.getStackTrace();
			for (final StackTraceElement element : trace)
				LOGGER.warning(element.toString());
		}
		if (data.getStatusCode() == -1 && data.getStatusMessage() == "")
			data.setStatusMessage("Invalid HTTP Response");
	}

	private void closeStream(final InputStream is)
	{
		try {
			is.close();
		} catch (IOException ex) {
			LOGGER.warning("Failed to close input stream for url '" + data.getUrl() + "', reason '" + ex.toString() + "'");
		}
	}

	/**
	 * Opens and immediately closes the input stream; an IOException from getInputStream is
	 * ignored.
	 */
	private void drainConnection(final HttpURLConnection connection)
	{
		try {
			final InputStream is = connection.getInputStream();
			closeStream(is);
		} catch (IOException e) {
		}
	}

	private void processRobotsHeaders(HttpURLConnection connection)
	{
		// Each value of a repeated X-Robots-Tag header is added as its own directive; when the
		// header is absent, nothing is added.
		List<String> robotHeaders = connection.getHeaderFields().get("X-Robots-Tag");
		if (robotHeaders != null)
			for (String value : robotHeaders)
				data.addRobotsDirective(value);
	}

	/**
	 * Returns the index of the last occurrence of c strictly before end, or -1 if there is none,
	 * by scanning forward with indexOf. For "<a><b> x" with '<' and end 6, it finds 0, then 3,
	 * then -1, and returns 3.
	 */
	private static int lastIndexBefore(final String text, final char c, final int end)
	{
		int pos = -1;
		int found = -1;
		do {
			found = text.indexOf(c, pos + 1);
			if (found == -1 || found >= end)
				break;
			pos = found;
		} while (true);
		return pos;
	}

	/**
	 * A missing header comes back as an empty string, so callers can use indexOf on the result
	 * without a null check.
	 */
	private static String getHeaderOrEmpty(final HttpURLConnection connection, final String name)
	{
		final String header = connection.getHeaderField(name);
		return header == null ? "" : header;
	}
}
