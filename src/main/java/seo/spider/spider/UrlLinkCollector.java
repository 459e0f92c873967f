/*
 * Fetches one url and gathers its outgoing links. Links are followed only when the page is within
 * the depth limit and internal, or is a redirect the config says to follow. Each link type is
 * gathered under its own config switch, and the list then passes regex exclusion, the scope's
 * crawlable test and the folder check. Every run ends in onLinksCollected, with an empty list when
 * links are not followed. robotsDenied is the other way out, reporting the url as blocked.
 */
package seo.spider.spider;

import java.util.LinkedList;
import java.util.logging.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderConfigExcludeManager;
import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.Meta;
import seo.spider.data.MetaRefresh;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.util.StringPool;

public class UrlLinkCollector implements Runnable
{
	private static final Logger LOGGER = Logger.getLogger(UrlLinkCollector.class.getName());

	/**
	 * Scope used for the internal, crawlable and site-url tests on the page and its links.
	 */
	private UrlScope urlFilter;
	private SpiderURL url;
	private SpiderConfig config;
	private StringPool stringPool;
	private SpiderCallback callback;

	public UrlLinkCollector(UrlScope urlFilter, SpiderConfig spiderConfig, StringPool stringPool, SpiderURL currentSpiderUrl, SpiderCallback cb)
	{
		this.urlFilter = urlFilter;
		this.config = spiderConfig;
		this.stringPool = stringPool;
		this.url = currentSpiderUrl;
		this.callback = cb;
	}
	
	/** Perform the spidering. */
	@Override
	@SuppressWarnings({ "rawtypes" })
	public void run()
	{
		// The checks below read the same SpiderURL object after fetch returns.
		final PageFetcher pageFetcher = new PageFetcher(config, url, urlFilter, stringPool);

		pageFetcher.fetch();

		final SpiderURL spiderData = url;
		final LinkedList links = new LinkedList();
		
		// True when depth limiting is off or the depth is strictly below the limit; with a limit
		// of 3, depth 2 is followed and depth 3 is not.
		boolean withinDepth = 
			!config.persistableState.mCrawlConfig.mLimitSearchDepth || (spiderData.getDepth() < config.persistableState.mCrawlConfig.mSearchDepthLimit);
		boolean followLinksFromThisPage = this.urlFilter.isInternal(spiderData.getUrl());
		// A redirect with always-follow set skips both the depth test and the internal test.
		boolean configSaysFollowThisRedirect = 
				ResponseCodeUtil.isRedirect(spiderData) && config.persistableState.mCrawlConfig.mAlwaysFollowRedirects;
		LOGGER.fine("followLinksFromThisPage:" + followLinksFromThisPage + ", configSaysFollowThisRedirect:" + configSaysFollowThisRedirect);
		if ((withinDepth && followLinksFromThisPage) || configSaysFollowThisRedirect)
		{
			// A nofollow meta affects only anchor links; CSS, SWF, image, JavaScript and meta
			// refresh links are added regardless.
			final boolean followNonNoFollows = !hasNofollowMeta(spiderData);
			addInternalLinks(spiderData, followNonNoFollows, links);
			addExternalLinks(spiderData, followNonNoFollows, links);
			addCssLinks(spiderData, links);
			addSwfLinks(spiderData, links);
			addImageLinks(spiderData, links);
			addJavaScriptLinks(spiderData, links);
			addMetaRefreshLinks(spiderData, links);
			// The filters run in order: regex exclusion, then isCrawlable, then the folder check.
			// Each one rebuilds links in place.
			removeExcludedLinks(links);
			keepAllowedLinks(links);
			removeOutsideFolderLinks(links);
		}
		
		LOGGER.fine("Page " + url + " contained these links " + links);

		// Called on every run, including when no links were gathered, so the callback sees every
		// fetched url.
		callback.onLinksCollected(url, links);
	}
	
	/**
	 * Logs the robots reason and reports the url through onUrlBlocked instead of sending links.
	 */
	public final void robotsDenied(final String reason)
	{
		LOGGER.info("robots.txt file prevented the spider of '" 
				+ url.mUrl
				+ "', reason '"
				+ reason
				+ "'. You can choose to ignore robots.txt files in the Spider configuration.");

		callback.onUrlBlocked(url);
	}
	
	/**
	 * Returns true at the first meta whose content contains "nofollow" in any case, e.g. "noindex,
	 * NOFOLLOW"; a page with no metas gives false.
	 */
	private static boolean hasNofollowMeta(final SpiderURL spiderData)
	{
		boolean retval = false;
		
		for (Meta meta : spiderData.getMetas())
		{
			retval = meta.mContent.toLowerCase().contains("nofollow");
			if (retval) break;
		}
		
		return retval;
	}


	/**
	 * Rebuilds the list in place with only the links the scope calls crawlable; each element is
	 * cast to String.
	 */
	private void keepAllowedLinks(LinkedList links)
	{
		final LinkedList allowed = new LinkedList();
		
		for (Object link : links)
		{
			final String linkAsString = (String) link;
			if (urlFilter.isCrawlable(linkAsString))
			{
				allowed.add(linkAsString);
			}
		}
		links.clear();
		links.addAll(allowed);
	}


	/**
	 * Only when checking links outside the folder is off: it drops links that belong to the site
	 * but are not internal, and keeps links to other sites.
	 */
	private void removeOutsideFolderLinks(LinkedList links)
	{
		if (!config.persistableState.mCrawlConfig.mCheckLinksOutsideFolder)
		{
			final LinkedList inside = new LinkedList();
			
			for (Object link : links)
			{
				final String linkAsString = (String) link;
				boolean outside = urlFilter.isSiteUrl(linkAsString) && !urlFilter.isInternal(linkAsString);
				if (!outside) inside.add(linkAsString);
			}
			links.clear();
			links.addAll(inside);
		}
	}

	private void removeExcludedLinks(LinkedList links)
	{
		final LinkedList nonExcluded = new LinkedList();

		for (Object obj : links)
		{
			final String link = (String) obj;
			final SpiderConfigExcludeManager excludeManager = config.persistableState.mExcludeManger;
			boolean excluded = false;
			for (Object pattern : excludeManager.mExcludeList)
			{
				if (link.matches((String) pattern))
				{
					excluded = true;
					break;
				}
			}
			if (!excluded) nonExcluded.add(link);			
		}

		links.clear();
		links.addAll(nonExcluded);
	}

	/**
	 * Meta refresh targets are added with no config check and no nofollow check. A refresh
	 * without a destination adds nothing.
	 */
	private static void addMetaRefreshLinks(final SpiderURL spiderData,
			final LinkedList links)
	{
		for (MetaRefresh refresh : spiderData.getMetaRefreshes())
		{
			if (!refresh.mFullUrl.isEmpty())
				links.add(refresh.mFullUrl);
		}
	}

	/**
	 * Adds the JavaScript urls to the given queue.
	 */
	private void addJavaScriptLinks(final SpiderURL spiderData,
			final LinkedList links)
	{
		// Adds nothing when the JavaScript check is off; destinations are added without a nofollow
		// check or any removal of duplicates.
		if (config.persistableState.mCrawlConfig.mCheckJavaScript)
		{
			for (JSLink jsLink : spiderData.getJsLinks())
			{
				links.add(jsLink.mDestination);
			}
		}
	}

	/**
	 * Adds the image urls to the given queue.
	 */
	private void addImageLinks(final SpiderURL spiderData,
			final LinkedList links)
	{
		if (config.persistableState.mCrawlConfig.mCheckImages)
		{
			for (Image image : spiderData.getImages())
			{
				links.add(image.destination);
			}
		}
	}

	/**
	 * Adds the CSS urls to the given queue.
	 */
	private void addCssLinks(final SpiderURL spiderData,
			final LinkedList links)
	{
		if (config.persistableState.mCrawlConfig.mCheckCSS)
		{
			for (CSSLink cssLink : spiderData.getCssLinks())
			{
				links.add(cssLink.mDestination);
			}
		}
	}
	
	/**
	 * Adds the SWF urls to the given queue.
	 */
	private void addSwfLinks(final SpiderURL spiderData,
									final LinkedList links)
	{
		if (config.persistableState.mCrawlConfig.mCheckSWF)
		{
			for (SWFLink swfLink : spiderData.getSwfLinks())
			{
				links.add(swfLink.mDestination);
			}
		}
	}

	/**
	 * True only when the link's own follow flag is set and the page has no nofollow meta.
	 */
	private static boolean isFollowable(final HyperLink link, final boolean followNonNofollows)
	{
		return link.follow && followNonNofollows;
	}
	
	/**
	 * Adds the internal urls to the given queue.
	 */
	private void addInternalLinks(final SpiderURL spiderData,
									final boolean followNonNofollows,
									final LinkedList links)
	{
		for (HyperLink anchor : spiderData.getOutlinks())
		{
			// A link is skipped only when it is not followable and following internal nofollow
			// links is off; with that option on, every outlink is kept.
			final boolean skip = !isFollowable(anchor, followNonNofollows)
					&& !config.persistableState.mCrawlConfig.mFollowInternalNoFollow;
			if (skip) continue;
			
			// addLast keeps the links in page order.
			links.addLast(anchor.destination);
		}
	}


	/**
	 * Adds the external urls to the given queue.
	 */
	private void addExternalLinks(final SpiderURL spiderData,
									final boolean followNonNofollows,
									final LinkedList links)
	{
		// External links are gathered only when the external check is on, and their nofollow
		// override uses a separate external flag.
		if (config.persistableState.mCrawlConfig.mCheckExternalLinks)
		{
			for (HyperLink anchor : spiderData.getExternalOutlinks())
			{
				final boolean skip = !isFollowable(anchor, followNonNofollows)
				&& !config.persistableState.mCrawlConfig.mfollowExternalNoFollow;

				if (skip) continue;

				links.addLast(anchor.destination);
			}
		}
	}

}
