package seo.spider.robots;

/**
 * One url waiting for a robots verdict; url must be absolute or RobotsManager drops the query with
 * a warning.
 */
public final class RobotsFileQuery {


	/**
	 * The url to test
	 */
	final String url;
	
	/**
	 * The target to deliver onto if ok
	 */
	final RobotsTarget target;
	
	/**
	 * Constructor for a robots query
	 * 
	 * @param url
	 * @param target
	 */
	public RobotsFileQuery(String url, RobotsTarget target) {
		this.url = url;
		this.target = target;
	}


	public final String toString() {
		return "RobotsFileQuery [mUrl=" + url + "]";
	}
	
}
