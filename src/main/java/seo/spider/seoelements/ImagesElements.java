/*
 * Sorts internal image URLs with a 2xx response into four lists: all images, over 100 KB, missing
 * alt text, and alt text over 100 characters. The alt checks first scan the URL's own getImages().
 * A URL that does not qualify is parked in a pending map keyed by mUrl. visitImage later moves it
 * into the matching list when an Image whose destination equals that key has empty or long alt
 * text. reset clears the lists and both pending maps.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import seo.spider.columnsets.SimpleColumns;
import seo.spider.data.Image;
import seo.spider.data.SpiderData;
import seo.spider.data.SpiderURL;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ExecutorSpiderEvents;

public final class ImagesElements extends SeoElements {
	/**
	 * The names are both the filters shown for this group and the keys of byName.
	 */
	private static final String[] filterNames = {
		"All",
		"Over 100kb",
		"Missing Alt Text",
		"Alt Text Over 100 Characters",
	};

	private SpiderURLList all = new SpiderURLList(new SimpleColumns());
	private SpiderURLList over100kb = new SpiderURLList(new SimpleColumns());
	private SpiderURLList missingAltText = new SpiderURLList(new SimpleColumns());
	private SpiderURLList altOver100 = new SpiderURLList(new SimpleColumns());
	
	/**
	 * SpiderURL lists
	 */
	private HashMap byName = new HashMap();
		
	/**
	 * Temporary results holder
	 */	
	private Map pendingMissingAlt;	
	/**
	 * URLs still awaiting a long-alt match, keyed by mUrl and looked up by Image.destination in
	 * visitImage.
	 */
	private Map pendingLongAlt;
	
	public ImagesElements() {
		super(filterNames);
		
		byName.put("All", all);
		byName.put("Over 100kb", over100kb);
		byName.put("Missing Alt Text", missingAltText);
		byName.put("Alt Text Over 100 Characters", altOver100);
		
		pendingMissingAlt = new HashMap();
		pendingLongAlt = new HashMap();
	}

	@Override
	public final String getLabel() {
		return "Images";
	}

	@Override
	public final SpiderURLList getUrlList(String filter) {
		return (SpiderURLList) byName.get(filter);
	}
	
	@Override
	public final void reset() {
		for (Iterator iter = byName.keySet().iterator();iter.hasNext();) {
			String  n = (String) iter.next();
			((SpiderURLList) byName.get(n)).clear();	
		}
		
		pendingLongAlt.clear();
		pendingMissingAlt.clear();
	}
	
	/**
	 * Only internal pages with a 2xx response are checked.
	 */
	@Override
	public final void processUrl(SpiderURL url, boolean reloaded) {
		if (url.isInternal() 
				&& ResponseCodeUtil.responseCodeClass(url) == 2
				&& ExecutorSpiderEvents.isImageResponse(url)) { 
			// Every qualifying URL goes to All first; the size and alt checks below may add it to
			// more lists.
			all.addUrl(url);

			//Over 100kb
			if (url.mPageSize > 102400)
				over100kb.addUrl(url);						

			//Either check for missing, or memorize the url
			if (hasAnyMissingAlt(url)) 
				missingAltText.addUrl(url);
			else 
				pendingMissingAlt.put(url.mUrl, url);
			
			//Either check for long alt text, or memorize the url
			if (hasAnyLongAlt(url)) 
				altOver100.addUrl(url);
			else {
				// Parked under mUrl, the key visitImage looks up through Image.destination; a
				// second processUrl call for the same mUrl replaces the entry.
				pendingLongAlt.put(url.mUrl, url);
			}
		}
	}
	
	@Override
	public final void visitImage(Image image) {
		/*
		 * If matched put them in the relevant lists
		 */
		SpiderURL url = (SpiderURL) pendingMissingAlt.get(image.destination);
		// The URL is added only while it is still pending and only for an image with empty alt
		// text.
		if (url != null && hasMissingAlt(image)) {
			missingAltText.addUrl(url);	
			
			// Removing the entry after adding stops later images with the same destination from
			// listing the URL a second time.
			pendingMissingAlt.remove(image.destination);
		}
		
		url = (SpiderURL) pendingLongAlt.get(image.destination);
		if (url != null && hasLongAlt(image)) {
			altOver100.addUrl(url);	
			
			// Removed for the same reason, so each URL enters the long-alt list at most once
			// through visitImage.
			pendingLongAlt.remove(image.destination);
		}
	}
	
	private static boolean hasMissingAlt(Image image) {
		// Only an empty string counts as missing; whitespace-only alt text counts as present.
		return image.altText.length() == 0;
	}
	
	/**
	 * Collects the image links with empty alt text into the images of the Missing Alt Text list.
	 */
	public final List getMissingAltImages() {
		List out = new LinkedList();
		SpiderURLList urlList = (SpiderURLList) byName.get("Missing Alt Text");
		for (int i = 0;i < urlList.size();i++) {
			SpiderURL u = urlList.getUrl(i);
			// Walks the URL's inbound image links, so one listed URL can contribute several
			// Images, one for each empty-alt link pointing at it.
			for (Iterator iter = u.getImageInlinks().iterator();iter.hasNext();) {
				Image im = (Image) iter.next();
				if (hasMissingAlt(im)) {
					out.add(im);				
				}
			}
		}
				
		return out;
	}
	
	/**
	 * Stops at the first image with empty alt; a URL with no images returns false and is parked
	 * for visitImage.
	 */
	private boolean hasAnyMissingAlt(SpiderData v) {		
		boolean hasMissingAlt = false;
		
		for (Iterator iter = v.getImages().iterator();iter.hasNext();) {
			Image image = (Image) iter.next();
			if (hasMissingAlt(image)) {
				hasMissingAlt = true;
				break;
			}
		}
		
		return hasMissingAlt;
	}
		
	/**
	 * @return true if at least one image has long alt text
	 */
	private boolean hasAnyLongAlt(SpiderData v) {		
		// Same early-exit scan as hasAnyMissingAlt, using the over-100-characters rule.
		boolean hasLongAlt = false;
		
		for (Iterator iter = v.getImages().iterator();iter.hasNext();) {
			Image image = (Image) iter.next();
			if (hasLongAlt(image)) {
				hasLongAlt = true;
				break;
			}
		}
		
		return hasLongAlt;
	}
	
	/**
	 * Example: 100 characters returns false and 101 returns true.
	 */
	private static boolean hasLongAlt(Image image) {
		// More than 100 characters counts as long.
		return image.altText.length() > 100;
	}
	
	@Override
	public final int getUrlCount(String name) {
		// The name is ignored; every filter reports the size of the All list.
		return ((SpiderURLList) byName.get("All")).size();
	}
	
	@Override
	public final String describe(String name) {
		return "Internal images with 2xx response";
	}	
}
