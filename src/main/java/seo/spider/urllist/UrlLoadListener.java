package seo.spider.urllist;

/**
 * loadFile calls reset first, then exactly one of onLoaded or onFailed. Both get the URLs joined
 * by newlines.
 */
public interface UrlLoadListener {

	/**
	 * Called at the start of load
	 */
	void reset();
	
	/**
	 * reports the successful finish to the listener
	 * 
	 * @param stats the number of loaded urls
	 * @param urllist the urls that are loaded so far
	 */
	void onLoaded(int stats, String urllist);
	
	/**
	 * Reports an exceptional condition during load
	 * 
	 * @param e the failure message
	 * @param fragment the urllist as loaded so far
	 */
	void onFailed(String e, String fragment);
}
