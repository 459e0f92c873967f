/*
 * Files every processed URL into All and into one list chosen by the class returned from
 * ResponseCodeUtil.responseCodeClass. Unlike the other groups, it applies no internal or
 * content-type check and does not consult reloaded. Each filter name maps to a list through
 * byName, and reset clears them all.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;

import seo.spider.columnsets.BasicColumns;
import seo.spider.data.SpiderURL;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.results.SpiderURLList;

public final class ResponseCodeElements extends SeoElements {
	/**
	 * The names are both display filters and byName keys, so they must match the constructor's put
	 * calls exactly.
	 */
	private static final String[] filterNames = {
		"All",
		"No Response",			
		"Success (2xx)",		
		"Redirection (3xx)",		
		"Client Error (4xx)",		
		"Server Error (5xx)"		
	};
	
	private final SpiderURLList all = new SpiderURLList(new BasicColumns());
	private final SpiderURLList noResponse = new SpiderURLList(new BasicColumns());
	private final SpiderURLList success = new SpiderURLList(new BasicColumns());
	private final SpiderURLList redirection = new SpiderURLList(new BasicColumns());
	private final SpiderURLList clientError = new SpiderURLList(new BasicColumns());
	private final SpiderURLList serverError = new SpiderURLList(new BasicColumns());
		
	/**
	 * SpiderURL lists
	 */
	private final HashMap byName = new HashMap();
	
	public ResponseCodeElements() {
		super(filterNames);

		byName.put("All", all);
		byName.put("No Response", noResponse);
		byName.put("Success (2xx)", success);
		byName.put("Redirection (3xx)", redirection);
		byName.put("Client Error (4xx)", clientError);
		byName.put("Server Error (5xx)", serverError);
	}
		
	@Override
	public final String getLabel() {
		return "Response Codes";
	}
	
	@Override
	public final SpiderURLList getUrlList(String filter) {
		return (SpiderURLList) byName.get(filter);
	}
	
	@Override
	public final void processUrl(SpiderURL url, boolean reloaded) {
		// Added before classification, so All also holds URLs whose class has no list of its own.
		all.addUrl(url);

		int responseCode = ResponseCodeUtil.responseCodeClass(url);

		// Class 0 is no response; any class outside 0 and 2 to 5, for example 1, matches no case,
		// so that URL is only in All.
		switch (responseCode) {
			case 0:
				noResponse.addUrl(url);
				break;
			case 2:
				success.addUrl(url);
				break;			
			case 3:
				redirection.addUrl(url);
				break;	
			case 4:
				clientError.addUrl(url);
				break;	
			case 5:
				serverError.addUrl(url);
				break;	
		}
	}
	
	@Override
	public final void reset() {
		// Lists are emptied but kept, so getUrlList keeps returning the same objects.
		for (Iterator iter = byName.keySet().iterator();iter.hasNext();) {
			String  n = (String) iter.next();
			((SpiderURLList) byName.get(n)).clear();	
		}
	}
	
	@Override
	public final int getUrlCount(String name) {
		// The name is ignored; every filter reports the size of All.
		return ((SpiderURLList) byName.get("All")).size();
	}
	
	@Override
	public final String describe(String name) {
		return "All Crawled URI";
	}
}
