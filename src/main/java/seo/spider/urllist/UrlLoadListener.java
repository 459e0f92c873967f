package seo.spider.urllist;

/**
 * loadFile calls onStarted first, then exactly one of onLoaded or onFailed. Both get the URLs joined
 * by newlines.
 */
public interface UrlLoadListener {

	/**
	 * Called at the start of load
	 */
	void onStarted();
	
	/**
	 * reports the successful finish to the listener
	 * 
	 * @param count the number of loaded urls
	 * @param loadedUrls the urls that are loaded so far
	 */
	void onLoaded(int count, String loadedUrls);
	
	/**
	 * Reports an exceptional condition during load
	 * 
	 * @param message the failure message
	 * @param loadedUrls the urllist as loaded so far
	 */
	void onFailed(String message, String loadedUrls);
}
