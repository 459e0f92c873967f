/*
 * Builds HTTP connections for the crawler from the spider configuration. It goes through an HTTP
 * proxy when the proxy config is enabled, sets the user agent and a catch-all Accept header, turns
 * caching off and applies the crawl response timeout to both connecting and reading. On the first
 * call it switches automatic redirect following off for the whole JVM, so callers receive redirect
 * responses themselves.
 */
package seo.spider.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import seo.spider.config.ProxyConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCrawlConfig;
import seo.spider.config.SpiderUserAgentConfig;

public final class ConnectionFactory {

	/**
	 * Set on the first openConnection call, so the JVM-wide redirect default is changed only once.
	 */
	private static boolean redirectsDisabled = false;

	/**
	 * Open a connection to the given url
	 * 
	 * @param url the url to open
	 * @param config the configuration
	 * @return an opened connection
	 * @throws IOException if the connection fails
	 */
	public static HttpURLConnection openConnection(URL url, SpiderConfig config) throws IOException {
		
		if (!redirectsDisabled) {
			HttpURLConnection.setFollowRedirects(false);
			redirectsDisabled = true;
		}

		SpiderUserAgentConfig uaConfig = config.persistableState.mUserAgentConfig;

		ProxyConfig proxyConfig = config.proxyConfig;

		Proxy proxy;
		if (proxyConfig.isEnabled()) {
			InetSocketAddress sa = new InetSocketAddress(proxyConfig.getAddress(), proxyConfig.getPort());
			proxy = new Proxy(Proxy.Type.HTTP, sa);
		} else {
			proxy = Proxy.NO_PROXY;
		}

		HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
		connection.setUseCaches(false);

		connection.setRequestProperty("User-Agent", uaConfig.mUserAgent);
		connection.setRequestProperty("Accept", "*/*");

		SpiderCrawlConfig crawlConfig = config.persistableState.mCrawlConfig;
		// Converts seconds to milliseconds, so 30 becomes 30000.
		int timeout = crawlConfig.mResponseTimeoutInSeconds * 1000;
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);

		return connection;
	}

}
