/*
 * Checks the keywords meta tags of internal 2xx HTML pages and files each page into All plus,
 * where they apply, Missing, Duplicate and Multiple. Duplicate detection goes through a
 * DuplicateDetector bound to the Duplicate list. reset clears the lists and the detector.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import seo.spider.columnsets.LinkColumns;
import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ExecutorSpiderEvents;

public final class MetaKeywordsElements extends SeoElements {
	private static final String[] filterNames = {
		"All",
		"Missing",
		"Duplicate",
		"Multiple",
	};
		
	private SpiderURLList all = new SpiderURLList(new LinkColumns());
	private SpiderURLList missing = new SpiderURLList(new LinkColumns());
	private SpiderURLList duplicate = new SpiderURLList(new LinkColumns());
	private SpiderURLList multiple = new SpiderURLList(new LinkColumns());
		
	private HashMap byName = new HashMap();
	
	/**
	 * Built in the constructor after the lists exist and bound to the Duplicate list.
	 */
	private DuplicateDetector tracker;
	
	public MetaKeywordsElements() {
		super(filterNames);

		byName.put("All", all);
		byName.put("Missing", missing);
		byName.put("Duplicate", duplicate);
		byName.put("Multiple", multiple);
		
		tracker = new DuplicateDetector(duplicate);
	}
		
	@Override
	public final String getLabel() {
		return "Meta Keywords";
	}
			
	@Override
	public final SpiderURLList getUrlList(String filter) {
		return (SpiderURLList) byName.get(filter);
	}
		
	/**
	 * Only internal HTML pages with a 2xx response are checked.
	 */
	@Override
	public final void processUrl(SpiderURL url, boolean reloaded) {
		// reloaded is ignored; a page read back from a saved crawl is checked like any other.
		if (url.isInternal() 
				&& ResponseCodeUtil.responseCodeClass(url) == 2
				&& ExecutorSpiderEvents.isHtmlResponse(url)) {
			
			// Every keywords tag on the page; the number of tags drives the Multiple check.
			List m = url.getMeta("keywords");
			
			if (isAllMetaEmpty(m)) {
				missing.addUrl(url);
			}
						
			// Tag texts in page order, which the tracker compares for duplicates.
			List contents = new LinkedList();
			for (Iterator iter = m.iterator();iter.hasNext();) {
				Meta meta = (Meta) iter.next();
				contents.add(meta.mContent);
			}
			tracker.track(url, contents);
			
			// Two or more keywords tags on one page mark it as Multiple.
			if (m.size() > 1)
				multiple.addUrl(url);
			
			// Added after the other checks, so every page passing the filter above ends up in All.
			all.addUrl(url);
		}
	}
	
	@Override
	public final void reset() {
		for (Iterator iter = byName.keySet().iterator();iter.hasNext();) {
			String  n = (String) iter.next();
			((SpiderURLList) byName.get(n)).clear();	
		}

		tracker.clear();
	}
	
	@Override
	public final int getUrlCount(String name) {
		// The name is ignored; every filter reports the size of All.
		return ((SpiderURLList) byName.get("All")).size();
	}
	
	@Override
	public final String describe(String name) {	
		return "Internal HTML pages with 2xx response";
	}
}
