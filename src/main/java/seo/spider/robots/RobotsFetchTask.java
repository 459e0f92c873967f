package seo.spider.robots;

import java.net.URL;
import java.util.LinkedList;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderUserAgentConfig;
import seo.spider.util.AppInfo;

/**
 * This task is responsible for fetching the robots file for a domain then building it
 *
 */
public final class RobotsFetchTask implements Runnable {

	private SpiderConfig config;
	private RobotsFileListener callback;
	private URL url;
	private String siteKey;

	public RobotsFetchTask(SpiderConfig config, RobotsFileListener callback, URL url, String siteKey) {
		this.config = config;
		this.callback = callback;
		this.url = url;
		this.siteKey = siteKey;
	}
	
	
	/**
	 * fetch catches its own exceptions, so a failed download still yields a result and the site's
	 * pending queries are released.
	 */
	@Override
	public final void run() {
		// Download the robots file
		RobotsTxt robotsTxt = RobotsTxt.fetch(url, config);

		// Build lookup object
		
		// Look up order: the configured robots user agent, GoogleBot when that agent
		// is the app's own name, then the wildcard
		
		SpiderUserAgentConfig userAgentConfig = config.persistableState.mUserAgentConfig;
		// Order matters: the first name with any stanza wins, even if "*" has more rules.
		LinkedList/*<String>*/ lookUpOrder = new LinkedList();
		lookUpOrder.addLast(userAgentConfig.mRobotsUserAgent);
		
		// GoogleBot is tried only when the robots agent equals the app's own name.
		if (userAgentConfig.mRobotsUserAgent.equals(AppInfo.getName())) {
			lookUpOrder.addLast("GoogleBot");
		}
		lookUpOrder.addLast("*");	// Fall through standard behaviour
		RobotsLookup lookup = new RobotsLookup(robotsTxt, lookUpOrder);
		
		RobotsFileResult result = new RobotsFileResult(url, siteKey, lookup); 
		// Runs on this fetch thread unless the callback is wrapped, e.g. in AsyncResultCallback.
		callback.onResult(result);
	}
	
}
