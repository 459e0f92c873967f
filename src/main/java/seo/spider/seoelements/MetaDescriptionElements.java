/*
 * Checks the description meta tags of internal 2xx HTML pages and files each page into All plus,
 * where they apply, Missing, Duplicate, Over 156, Below 70 and Multiple. Duplicates are found by a
 * DuplicateDetector that adds pages to the Duplicate list itself. A page can land in several lists
 * at once. reset empties every list and clears the detector.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import seo.spider.columnsets.AltTextColumns;
import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ExecutorSpiderEvents;

public final class MetaDescriptionElements extends SeoElements {
	
	/**
	 * Order sets the filter order; byName maps the same names to their lists.
	 */
	private static final String[] filterNames = {
		"All",
		"Missing",
		"Duplicate",
		"Over 156 Characters",
		"Below 70 Characters",
		"Multiple",
	};
		
	private SpiderURLList all = new SpiderURLList(new AltTextColumns());
	private SpiderURLList missing = new SpiderURLList(new AltTextColumns());
	private SpiderURLList duplicate = new SpiderURLList(new AltTextColumns());
	private SpiderURLList overLimit = new SpiderURLList(new AltTextColumns()); 
	private SpiderURLList multiple = new SpiderURLList(new AltTextColumns());
	private SpiderURLList underLimit = new SpiderURLList(new AltTextColumns());
		
	private HashMap byName;
	/**
	 * Field initializers run in declaration order, so this relies on duplicate being declared
	 * above; declared below it, the detector would receive null.
	 */
	private DuplicateDetector tracker = new DuplicateDetector(duplicate); 
	
	public MetaDescriptionElements() {
		super(filterNames);

		byName = new HashMap();
		byName.put("All", all);
		byName.put("Missing", missing);
		byName.put("Duplicate", duplicate);
		byName.put("Over 156 Characters", overLimit);
		byName.put("Multiple", multiple);
		byName.put("Below 70 Characters", underLimit);
	}
		
	@Override
	public final String getLabel() {
		return "Meta Description";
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
		if (url.isInternal() 
				&& ResponseCodeUtil.responseCodeClass(url) == 2
				&& ExecutorSpiderEvents.isHtmlResponse(url)) {
			
			// Every description tag on the page; the number of tags drives the Multiple check
			// below.
			List m = url.getMeta("description");
			
			// A page listed as Missing still goes through the checks below and into All.
			if (isAllMetaEmpty(m)) {
				missing.addUrl(url);				
			}
						
			// Only the tag texts are handed to the tracker, in page order.
			LinkedList contents = new LinkedList();
			for (Iterator iter = m.iterator();iter.hasNext();) {
				Meta meta = (Meta) iter.next();
				contents.add(meta.mContent);
			}
			tracker.track(url, contents);
			
			checkOverLimit(url, m);
			
			// Two or more description tags mark the page as Multiple.
			if (m.size() > 1)
				multiple.addUrl(url);
			
			checkUnderLimit(url, m);
			
			all.addUrl(url);
		}
	}
	
	private void checkOverLimit(SpiderURL url, List links) {
		for (Iterator iter = links.iterator();iter.hasNext();) {
			Meta m = (Meta) iter.next();
			// The page is listed once if any tag exceeds 156 characters: 157 counts and 156 does
			// not.
			if (m.mContent.length() > 156) {
				overLimit.addUrl(url);
				return;
			}	
		}			
	}

	private void checkUnderLimit(SpiderURL url, List links) {
		for (Iterator iter = links.iterator();iter.hasNext();) {
			Meta m = (Meta) iter.next();
			// The page is listed once if any tag is under 70 characters, including an empty one; a
			// page with a 60- and a 90-character tag is Below 70 and also Multiple.
			if (m.mContent.length() < 70) {
				underLimit.addUrl(url);
				return;
			}	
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
