package seo.spider.results;

import java.util.HashMap;
import java.util.Map;

import seo.spider.data.SpiderURL;
import seo.spider.seoelements.CustomSEOElementPersistableState;

/**
 * Holds the collected results.
 */

public final class SpiderResultsHolder {
	//
	// Data
	//
	
	public Map<String, SpiderURL> pages = new HashMap<>();

	//
	//	State of the custom SEO elements
	// 
	
	public CustomSEOElementPersistableState customState = null;

	//
	//
	//	Robots Results
	//
	//
	
	public SerializableSpiderResults robotsResults = new SerializableSpiderResults();

	/**
	 * Robots-blocked URLs are counted without being in pages; e.g. 40 pages and 3 blocked give 43.
	 */
	public final int getTotalCount() {
		// pages + robots blocked
		return pages.size() + robotsResults.mBlockedByRobotsTxt;
	}
}
