/*
 * Bundles what starting a crawl needs: the results store, configuration, seed URLs, string pool
 * and listener, plus a new CookieManager created per instance.
 */
package seo.spider.spider;

import java.net.CookieManager;
import java.util.List;

import seo.spider.config.SpiderConfig;
import seo.spider.results.ResultsStore;
import seo.spider.util.StringPool;

public final class SpiderStartData
{
	List urls;
	SpiderConfig config;
	ResultsStore results;
	CookieManager cookieManager;
	SpiderListener listener;
	StringPool pool;

	public SpiderStartData(ResultsStore results, SpiderConfig config, List siteUrls, StringPool pool, SpiderListener listener)
	{
		this.results = results;
		this.config = config;
		this.urls = siteUrls;
		this.listener = listener;
		this.pool = pool;
		// Every seed URL is interned into the pool up front. The raw list must hold only Strings,
		// or the loop throws ClassCastException, and a null list throws NullPointerException.
		for (String siteUrl : (List<String>) siteUrls)
			this.pool.intern(siteUrl);
		cookieManager = new CookieManager();
	}

	public SpiderStartData(ResultsStore results, SpiderConfig config, List siteUrls, SpiderListener listener)
	{
		// Without a pool argument, a new empty StringPool is created for this start.
		this(results, config, siteUrls, new StringPool(), listener);
	}

	@Override
	public final String toString()
	{
		return "SpiderStartData [siteURL=" + urls.toString() + ", spiderConfig=" + config + "]";
	}

}
