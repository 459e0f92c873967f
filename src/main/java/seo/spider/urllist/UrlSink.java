package seo.spider.urllist;

/**
 * Receives each URL found while parsing a sitemap.
 */
public interface UrlSink {

	/**
	 * Add a url
	 * 
	 * @param url the url
	 */
	void addUrl(String url);

}
