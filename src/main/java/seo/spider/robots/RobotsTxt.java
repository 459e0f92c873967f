package seo.spider.robots;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Logger;

import seo.spider.connection.ConnectionFactory;
import seo.spider.config.SpiderConfig;
import seo.spider.spider.UrlUtils;

/**
 * 
 * A class for reading and parsing a robots.txt file from a site
 *
 */
public final class RobotsTxt {

	private final static Logger logger = Logger.getLogger(RobotsTxt.class.getName());
	
	private URL url;
	private LinkedList/*<RobotRules>*/ rules; 
	
	
	/**
	 * Static method for fetching the robots.txt file for the site of the given url
	 */
	public static RobotsTxt fetch(URL url, SpiderConfig config) {

		// Any failure leaves this empty, so the site gets no rules and every url on it is allowed.
		String fileText = "";  // by default we store an empty robots.txt
		URL rootUrl = null;
		String realRobotUrl = "";
		
		// Catches go from specific to general: ConnectException, UnknownHostException and
		// MalformedURLException are IOExceptions, so they must come before the IOException case,
		// which also covers a missing file.
		try {

			rootUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), "");	
			URL robotUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), "/robots.txt");

			UrlUtils.checkHost(url);
			UrlUtils.checkHost(robotUrl);
			UrlUtils.checkHost(rootUrl);
			
			realRobotUrl = robotUrl.toString();
			// Connect
			HttpURLConnection connection = ConnectionFactory.openConnection(robotUrl, config);
			
			InputStream is = connection.getInputStream(); 
		
			fileText = RobotsFileResult.readText(logger, is, 0, connection.getContentType(), connection.getContentEncoding(), realRobotUrl);
			
			logger.info("Downloaded robots file '" + realRobotUrl + "'");
			
		} catch (MalformedURLException e) {
			logger.warning("Malformed URL " + describeError(url, realRobotUrl, e));
		
		} catch (ConnectException e) {
			logger.warning("Connection Exception " + describeError(url, realRobotUrl, e));
			
		} catch (java.net.UnknownHostException e) {
			// eg. may happen if have no connection or if dns is bad
			logger.warning("DNS resolution failed " + describeError(url, realRobotUrl, e));
			
		} catch (IOException e) {
			
			// No robots file has been set on this host, or it is very slow
			logger.info("No robots file at '" + realRobotUrl + "'");
		
		} catch (Exception e) {
			logger.warning("Exception " + describeError(url, realRobotUrl, e));
		}

		return new RobotsTxt(fileText, rootUrl);
	}
	
	
	/**
	 * realRobotUrl stays empty until both urls are built, so the location is only added once
	 * known.
	 */
	private static String describeError(URL url, String realRobotUrl,
			Exception e) {
		
		String msg = "when trying to get robots file for " + url.toString();
		if (!realRobotUrl.isEmpty())
				msg += " location " + realRobotUrl;
		msg += " " + e.toString();
		return msg;
	}

	/**
	 * Private constructor, builds the rules from the text of a robots file
	 */
	private RobotsTxt(String fileText, URL url) {
		rules = new LinkedList/*<RobotRules>*/();
		this.url = url;
		parse(fileText);
	}
	
	
	public final String toString() {
		String result = "";
		for (Iterator it = rules.iterator(); it.hasNext();) {
			RobotRules robot  = (RobotRules) it.next();
			result += robot.toString();
		}
		return result;
	}


	/**
	 * Handles "key: value" lines with keys matched ignoring case; lines without a ':' are logged
	 * and skipped. lineNo starts at 1 and counts skipped lines, so rule line numbers match the
	 * file.
	 */
	private void parse(String fileText) {

		// Split on each line
		String[] fileLines = fileText.split("\n");
		RobotRules currentRobot = null;
		// consecutive User-agent lines share the rules that follow them
		LinkedList currentRobots = new LinkedList();
		boolean lastWasAgent = false;
		int lineNo = 1;
		
		for (String l:fileLines) {
			// Remove any return char left over
			l = l.replaceAll("(\\r|\\n)", "");
			String[] tokens = l.split(":", 2);
			if (tokens.length >= 2) {
				String key = tokens[0].trim();
				String value = tokens[1].trim();
				
				logger.fine("Field='" + key + "' value='" + "'");
				
				if (key.equalsIgnoreCase("User-agent")) {
					// New robot stanza starting
					RobotRules robot =  findRulesFor(value); 
					if (robot == null) {
						robot = new RobotRules(value, url);
						rules.addLast(robot);
					}
					currentRobot = robot;
					if (!lastWasAgent) {
						currentRobots.clear();
					}
					currentRobots.add(robot);
				} else if (key.equalsIgnoreCase("Disallow")) {
					// We must have a currentRobot set for this to be valid robots.txt
					if (value.length() > 0 && currentRobot != null) {
						for (Iterator it = currentRobots.iterator(); it.hasNext();) {
							((RobotRules) it.next()).addDisallow(value, lineNo);
						}
					}
				} else if (key.equalsIgnoreCase("Allow")) {
					// We must have a currentRobot set for this to be valid robots.txt
					if (value.length() > 0 && currentRobot != null) {
						for (Iterator it = currentRobots.iterator(); it.hasNext();) {
							((RobotRules) it.next()).addAllow(value, lineNo);
						}
					}
				}
				lastWasAgent = key.equalsIgnoreCase("User-agent");
			} else {
				// Ignoring these lines
				logger.fine("Parsing robots file for '" + url.toString() + "', ignoring line no='" + lineNo + "' contents='" + l + "' no of tokens='" + tokens.length +"'");
			}
			
			++lineNo;
		}
		logger.fine("Completed parsing robots file");
	}


	/**
	 * Returns the first rules whose agent equals userAgent ignoring case, or null. No wildcard
	 * matching: "*" finds only a literal "*" agent line.
	 */
	public final RobotRules findRulesFor(String userAgent) {
		RobotRules matchedRobot = null;
		for (Iterator it = rules.iterator(); it.hasNext();) {
			RobotRules robot = (RobotRules) it.next();
			
			// Look for a matching instruction set, ignoring case
			if (userAgent.equalsIgnoreCase(robot.getUserAgent())) {
				matchedRobot = robot;
				break;
			}
		}
		return matchedRobot;
	}

}
