package seo.spider.robots;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import seo.spider.config.SpiderConfig;

/**
 * 
 * The robots manager is responsible for fetching robots files for sites and querying them to see
 * if they are allowed or not. The fetching is done on a separate executor and queries for a site
 * wait until its robots file has been downloaded.
 *
 */
public class RobotsManager implements RobotsFileListener, RobotsQueryHandler {

	private final static Logger logger = Logger.getLogger(RobotsManager.class.getName());
	
	// Config passed on to the fetch tasks
	private SpiderConfig config;
	
	/**
	 * A dispatcher for handing on to the blocking worker thread
	 */
	private RobotsFileListener callback;
	
	
	/**
	 * An executor that runs the robots file downloads
	 */
	private ExecutorService executor;
	
	/**
	 * A site level structure to store robots files once downloaded
	 */
	private HashMap lookups;
	
	/**
	 * Stores query targets who are waiting for a download to complete since we need to wait for them
	 * before delivering a result
	 */
	private HashMap pending;

	/**
	 * callback starts null; setCallback must be called before the first download, as the fetch
	 * task calls onResult on it.
	 */
	public RobotsManager(SpiderConfig config) {
		this.config = config;
		callback = null;
		// Cached pool: one thread per concurrent download, idle threads reused.
		executor = Executors.newCachedThreadPool();
		lookups = new HashMap();
		pending = new HashMap();
	}
	
	
	/**
	 * Set the callback for handling results
	 * 
	 * @param callback
	 */
	public final void setCallback(RobotsFileListener callback) {
		this.callback = callback;
	}
	
	
	
	

	
	@Override
	public final void handle(RobotsFileQuery query) {
		// Handle incoming queries to the system
		// This method turns query.mUrl into a host url and returns a result if this site has
		// already been looked up.
		
		try {
			// lookups and pending have no locking, so handle and onResult should all run on one
			// thread.
			URL url = new URL(query.url);
			URL siteUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), "");
			// Key is protocol plus host without the port, e.g. "http" + "example.com" gives
			// "httpexample.com"; different ports of a host share one result, while siteUrl keeps
			// the port.
			String siteKey = url.getProtocol() + url.getHost();
			
			
			if (lookups.containsKey(siteKey)) {
				RobotsLookup lookup = (RobotsLookup)lookups.get(siteKey);
				deliver(lookup, query);
				return;
			} 
				
			// A site stays in pending from submitting its fetch until the result arrives, so each
			// site is fetched at most once.
			if (pending.containsKey(siteKey)) {
				// If there is an outstanding download just queue our query
				logger.fine("Download for this in progress, adding to the list");
				List/*<RobotsFileQuery>*/ pendingList = (List) pending.get(siteKey);
				pendingList.add(query);
				return;
			} else {
				// Start the download task
				logger.fine("Starting a fresh download");
				ArrayList queries = new ArrayList();
				queries.add(query);
				pending.put(siteKey, queries);

				executor.submit(new RobotsFetchTask(config, callback, siteUrl, siteKey));
				return;
			}
				
			
			
		} catch (MalformedURLException e) {
			// The query is dropped, only a warning is logged
			logger.warning("Could not create a valid url from " + query.url + " reason: " + e.toString());
		}
	}


	@Override
	public final void onResult(RobotsFileResult result) {
		// Store the lookup class for this site for future use
		// Deliver all pending messages
		if (pending.containsKey(result.siteKey)) {
			// Release any waiting messages
			List/*<RobotsFileQuery>*/ queries = (List)pending.get(result.siteKey);
			pending.remove(result.siteKey);
			// Store the results 
			lookups.put(result.siteKey, result.lookup);
			
			
			
			for (Iterator it = queries.iterator(); it.hasNext(); ) {
				RobotsFileQuery query = (RobotsFileQuery)it.next();
				deliver(result.lookup, query);
			}
		} else {
			// A result with no waiting queries is logged and its lookup is not stored.
			logger.warning("Downloaded robots file for " + result.url.toString() + " but didn't expect it");
		}
	}

	
	/**
	 * Delivers results to places waiting on them
	 * 
	 * @param lookup The site's rules	
	 * @param query The query including delivery details
	 */
	private void deliver(RobotsLookup lookup, RobotsFileQuery query) {
		String fullUrl = query.url;
		// No matching rules (null) means allowed with an empty reason.
		RobotsFileAnswer ans = new RobotsFileAnswer(true, "");
		if (lookup.rules != null)
			ans = lookup.rules.checkUrl(fullUrl);
		
		// Each query gets exactly one outcome: start on allow, deny with the reason otherwise.
		if (ans.allowed) {
			query.target.start();
		}
		else {
			query.target.deny(ans.reason);
		}	
	}


	
}
