/*
 * Runs the ten configured custom text filters against each freshly crawled internal 2xx HTML page
 * and adds the page to the list of every filter that matches. Each filter name maps to its own
 * SpiderURLList inside a CustomSEOElementPersistableState. getState hands that state out for
 * saving, and restoreState copies saved lists back in. mAllCount counts the checked pages, and
 * getUrlCount returns it for every filter name.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;

import seo.spider.columnsets.CustomColumns;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCustomConfig;
import seo.spider.data.SpiderURL;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ExecutorSpiderEvents;

public final class CustomFilterElements extends SeoElements {
	/**
	 * The names are also the keys of state.mMap; position i pairs with config filter i and with
	 * CustomColumns(i + 1).
	 */
	private static String[] filterNames = {		
			"Filter 1",		
			"Filter 2",		
			"Filter 3",		
			"Filter 4",		
			"Filter 5",		
			"Filter 6",		
			"Filter 7",
			"Filter 8",
			"Filter 9",
			"Filter 10",
	};
		
	private SpiderConfig config;		
	private CustomSEOElementPersistableState state;
	
	public CustomFilterElements(SpiderConfig config) {
		super(filterNames);
		this.config = config;
		
		state = new CustomSEOElementPersistableState();
		for (int i = 0; i < filterNames.length; i++) {
			// CustomColumns takes a 1-based number, so Filter 1 is built with 1.
			state.mMap.put(filterNames[i], new SpiderURLList(new CustomColumns(i + 1)));
		}
		
		state.mAllCount = 0;
	}				
	
	public final CustomSEOElementPersistableState getState() {	
		return state;
	}
	
	public final void restoreState(CustomSEOElementPersistableState src) {		
		for (String filter : filterNames) {
			SpiderURLList copyFrom = (SpiderURLList) src.mMap.get(filter);
			// A saved state without a given filter name leaves that list unchanged.
			if (copyFrom != null) {
				SpiderURLList copyTo = (SpiderURLList) state.mMap.get(filter);
				// addAll appends rather than replaces, so any rows already in the list remain
				// alongside the restored ones.
				copyTo.addAll(copyFrom);			
			}
		}
		
		// The counter is overwritten with the saved value, not added to.
		state.mAllCount = src.mAllCount;	
	}
			
	@Override
	public final String getLabel() {
		return "Custom";
	}
			
	@Override
	public final SpiderURLList getUrlList(String filter) {
		// An unknown name returns null.
		return (SpiderURLList) state.mMap.get(filter);
	}
	
	/**
	 * Only internal HTML pages with a 2xx response are matched against the custom filters.
	 */
	@Override
	public final void processUrl(SpiderURL url, boolean reloaded) {	
		// Pages read back from a saved crawl are not matched again: the lists are restored with it.
		if (reloaded == false										
				&& url.isInternal() 
				&& ResponseCodeUtil.responseCodeClass(url) == 2
				&& ExecutorSpiderEvents.isHtmlResponse(url)) {
			// Filters are read from the config on every call, so configuration changes apply to
			// pages processed afterwards.
			SpiderCustomConfig customConfig = config.persistableState.mCustomConfig;						
			// Content is lower-cased once and the same text is passed to all ten filters.
			String lcContent = url.mContent.toLowerCase();		
			
			// The bound 10 equals the length of filterNames; every index's hit count, including
			// zero, is stored in mCustomMatches keyed by the filter index.
			for (int i = 0; i < 10; i++) {
				int matches = customConfig.getFilter(i).applyFilter(lcContent);
				// The map is created on the first check of a page and reused afterwards, with
				// entries overwritten by index.
				if (url.mCustomMatches == null)
					url.mCustomMatches = new HashMap<>();
				url.mCustomMatches.put(i, matches);
									
				// A page with 3 hits for index 1 is added once to the Filter 2 list; the hit count
				// itself is kept only in mCustomMatches.
				if (matches > 0)
					((SpiderURLList) state.mMap.get(filterNames[i])).addUrl(url);
			}
			
			// Counts each checked page, whether or not any filter matched.
			state.mAllCount++;
				
		}		
	}
	
	@Override
	public final void reset() {
		// Lists are emptied but kept in the map, so getUrlList keeps returning the same objects.
		for (Iterator iter = state.mMap.keySet().iterator();iter.hasNext();) {
			String  n = (String) iter.next();
			((SpiderURLList) state.mMap.get(n)).clear();	
		}

		state.mAllCount = 0;
	}
	
	@Override
	public final int getUrlCount(String name) {		
		// The name is ignored: every filter reports the number of checked pages, not its own
		// matches.
		return state.mAllCount;
	}
	
	@Override
	public final String describe(String name) {	
		return "Internal HTML pages with 2xx response";
	}	
}
