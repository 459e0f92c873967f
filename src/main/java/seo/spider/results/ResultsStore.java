package seo.spider.results;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import seo.spider.config.SpiderConfig;
import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.seoelements.CustomFilterElements;
import seo.spider.seoelements.DirectivesElements;
import seo.spider.seoelements.ExternalElements;
import seo.spider.seoelements.H1Elements;
import seo.spider.seoelements.H2Elements;
import seo.spider.seoelements.ImagesElements;
import seo.spider.seoelements.InternalElements;
import seo.spider.seoelements.MetaDescriptionElements;
import seo.spider.seoelements.MetaKeywordsElements;
import seo.spider.seoelements.PageTitleElements;
import seo.spider.seoelements.ResponseCodeElements;
import seo.spider.seoelements.SeoElements;
import seo.spider.seoelements.UriElements;

/**
 * The results of a crawl: the crawled pages, the links into each url, and the result tabs that
 * sort the pages into their filters. The engine's threads add to it while the UI reads it.
 */
public final class ResultsStore {

	/** The result tabs, in tab order. */
	private final LinkedList mSeoElements = new LinkedList();

	private final ImagesElements mImagesElements = new ImagesElements();

	private final CustomFilterElements mCustomFilterElements;

	private final SpiderResultsHolder mResults = new SpiderResultsHolder();

	private final InboundLinksDatabase mInboundLinks = new InboundLinksDatabase(this);

	public ResultsStore(SpiderConfig config) {
		mCustomFilterElements = new CustomFilterElements(config);
		mResults.customState = mCustomFilterElements.getState();
		mSeoElements.add(new InternalElements());
		mSeoElements.add(new ExternalElements());
		mSeoElements.add(new ResponseCodeElements());
		mSeoElements.add(new UriElements());
		mSeoElements.add(new PageTitleElements());
		mSeoElements.add(new MetaDescriptionElements());
		mSeoElements.add(new MetaKeywordsElements());
		mSeoElements.add(new H1Elements());
		mSeoElements.add(new H2Elements());
		mSeoElements.add(mImagesElements);
		mSeoElements.add(new DirectivesElements());
		mSeoElements.add(mCustomFilterElements);
	}

	public synchronized LinkedList getSeoElements() {
		return mSeoElements;
	}

	/**
	 * The list of one filter of one tab, null for an unknown tab.
	 */
	public synchronized SpiderURLList getUrlList(String tab, String filter) {
		for (Iterator iter = mSeoElements.iterator(); iter.hasNext();) {
			SeoElements elements = (SeoElements) iter.next();
			if (elements.getLabel().equals(tab)) {
				return elements.getUrlList(filter);
			}
		}
		return null;
	}

	public synchronized SpiderResultsHolder getResults() {
		return mResults;
	}

	public synchronized ImagesElements getImagesElements() {
		return mImagesElements;
	}

	/**
	 * Stores a crawled page, records its links as inlinks of their targets and hands it to every
	 * tab.
	 * 
	 * @param url the page
	 * @param reloaded true when the page is read back from a saved crawl
	 */
	public synchronized void addUrl(SpiderURL url, boolean reloaded) {
		mResults.pages.put(url.mUrl, url);
		url.mInbound = mInboundLinks.entryFor(url.mUrl);
		recordLinks(url, true);

		for (Iterator iter = mSeoElements.iterator(); iter.hasNext();) {
			((SeoElements) iter.next()).processUrl(url, reloaded);
		}
		// An image is checked from both ends, whichever of it and its page is crawled last.
		List images = new LinkedList(url.getImages());
		images.addAll(url.getImageInlinks());
		for (Iterator iter = mSeoElements.iterator(); iter.hasNext();) {
			SeoElements elements = (SeoElements) iter.next();
			for (Iterator i = images.iterator(); i.hasNext();) {
				elements.visitImage((Image) i.next());
			}
		}
	}

	/**
	 * Drops the results of the given urls from every tab, the pages and the inlinks, before they
	 * are crawled again or removed.
	 * 
	 * @param urls the SpiderURLs to drop
	 */
	public synchronized void removeUrls(List urls) {
		for (Iterator iter = urls.iterator(); iter.hasNext();) {
			SpiderURL url = (SpiderURL) iter.next();
			for (Iterator e = mSeoElements.iterator(); e.hasNext();) {
				SeoElements elements = (SeoElements) e.next();
				for (int i = 0; i < elements.tabNames.length; i++) {
					elements.getUrlList(elements.tabNames[i]).removeUrl(url);
				}
			}
			mResults.pages.remove(url.mUrl);
			recordLinks(url, false);
		}
	}

	/**
	 * Adds or withdraws each link of the page in the entry of its target.
	 */
	private void recordLinks(SpiderURL url, boolean add) {
		for (HyperLink link : url.getOutlinks()) {
			record(mInboundLinks.entryFor(link.destination).hyperLinks, link, add);
		}
		for (HyperLink link : url.getExternalOutlinks()) {
			record(mInboundLinks.entryFor(link.destination).hyperLinks, link, add);
		}
		for (Image link : url.getImages()) {
			record(mInboundLinks.entryFor(link.destination).imageLinks, link, add);
		}
		for (CSSLink link : url.getCssLinks()) {
			record(mInboundLinks.entryFor(link.mDestination).cssLinks, link, add);
		}
		for (JSLink link : url.getJsLinks()) {
			record(mInboundLinks.entryFor(link.mDestination).jsLinks, link, add);
		}
		for (SWFLink link : url.getSwfLinks()) {
			record(mInboundLinks.entryFor(link.mDestination).swfLinks, link, add);
		}
	}

	private static void record(List inlinks, Object link, boolean add) {
		if (add) {
			inlinks.add(link);
		} else {
			inlinks.remove(link);
		}
	}

	/**
	 * Takes over the custom filter lists and the robots counts of a saved crawl, whose pages were
	 * added one by one.
	 */
	public synchronized void addResults(SpiderResultsHolder holder) {
		mCustomFilterElements.restoreState(holder.customState);
		mResults.robotsResults = holder.robotsResults;
	}

	/**
	 * Counts a url that robots.txt kept the spider from.
	 */
	public synchronized void recordUncrawledUrl() {
		mResults.robotsResults.mBlockedByRobotsTxt++;
	}

	public synchronized void clear() {
		for (Iterator iter = mSeoElements.iterator(); iter.hasNext();) {
			((SeoElements) iter.next()).reset();
		}
		mResults.pages.clear();
		mResults.robotsResults = new SerializableSpiderResults();
		mInboundLinks.entries.clear();
	}
}
