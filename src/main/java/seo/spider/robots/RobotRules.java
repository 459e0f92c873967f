package seo.spider.robots;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Logger;

/**
 * The allow and disallow rules for one user agent
 *
 */
public class RobotRules {

	private final static Logger logger = Logger.getLogger(RobotRules.class.getName());
	
	private String userAgent;
	
	/**
	 * Scheme, host and port with no path; rules store baseUrl plus value, so they match full url
	 * strings.
	 */
	private String baseUrl;
	private LinkedList/*<RobotsRule>*/ disallows;
	private LinkedList/*<RobotsRule>*/ allows;

    
	/**
	 * Created by the robots.txt class
	 */
	public RobotRules(String userAgent, URL siteUrl) {
		this.userAgent = userAgent;
		baseUrl =  siteUrl.toString();
		disallows = new LinkedList/*<RobotsRule>*/();
		allows = new LinkedList/*<RobotsRule>*/();
		
		logger.fine("'" + userAgent + "'");
	}
	
	
	public final String getUserAgent() {		
		return userAgent;
	}



	public final void addDisallow(String value, int lineNo) {
		logger.fine("Adding disallow = '" + value +"'");
		disallows.addLast(new RobotsRule(lineNo, baseUrl + value));
	}

	
	public final void addAllow(String value, int lineNo) {
		logger.fine("Adding allow = '" + value +"'");
		allows.addLast(new RobotsRule(lineNo, baseUrl + value));
	}



	/**
	 * Returns the matching rule with the longest path, or null. All paths share baseUrl, so this
	 * compares rule values; on a tie the earlier rule wins (strict >). String.matches must cover
	 * the whole url, hence the trailing .* for prefixes.
	 */
	private static RobotsRule findLongestMatch(String url, LinkedList/*<RobotsRule>*/ rules) {
		RobotsRule longest = null;
		
		int longestPrefix = 0;
		
		for (Iterator it = rules.iterator(); it.hasNext(); ) {
			RobotsRule rule = (RobotsRule) it.next();
			
			
			logger.fine("Regex matching url='" + url + " with line='" + rule.toString() + "'");
			if (url.matches(rule.regex)) {
				// Could be a better match
				
				// Find the longest matching rule
				if (rule.path.length() > longestPrefix) {
					longestPrefix = rule.path.length();
					longest = rule;
				}
			}
		}
		
		return longest;

	}

	
	private static String describeMatch(RobotsRule match, boolean allowed) {
		String msg;
		String kind = allowed ? "Allowed" : "Blocked"; 
		String blockOrAllow = allowed ? "Allow" : "Disallow"; 
		msg = kind + " by line " + match.lineNo + ": " + blockOrAllow + ": " + match.path;
		return msg;
	}
	
	/**
	 * Main api for application to query if an url is allowed to be crawled or not
	 */
	public final RobotsFileAnswer checkUrl(String url) {
		// If the longest disallow is longer than
		// the longest allow then the url is blocked
	
		boolean matched = false; 

		// Example: Disallow "/a" and Allow "/a/b" for ".../a/b/c": the allow is longer, so the url
		// is allowed.
		RobotsRule disallow = findLongestMatch(url, disallows);
		RobotsRule allow = findLongestMatch(url, allows);			
		
		matched = disallow != null;

		if (allow != null && matched) {
			// Allow wins ties: equal-length allow and disallow give allowed.
			matched = !(allow.path.length() >= disallow.path.length());
		}
		
		
		String desc;
		RobotsFileAnswer ans;
		if (matched) {
			desc = describeMatch(disallow, false);
			ans = new RobotsFileAnswer(false, desc);
		} else if (allow != null){
			desc = describeMatch(allow, true);
			ans = new RobotsFileAnswer(true, desc);
		} else {			
			ans = new RobotsFileAnswer(true, "Not Disallowed");
		}
		

		logger.fine("url='" + url + " mUserAgent='" + userAgent + "' allowed='" + ans.allowed +"'");
		
		return ans;
	}
	

	public String toString() {
		return "Robot [name = " + userAgent + ", disallows=" + disallows + "]";
	}
}
