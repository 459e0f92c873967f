/*
 * Serves a robots.txt from a local TestSite and checks which group of rules applies for different
 * configured robots user agents. check builds a fresh config with the given agent, runs a
 * RobotsFetchTask directly and captures the result through its listener. It then asks the parsed
 * rules about each path. The site is started once for the class and stopped after it.
 */
package seo.spider.robots;

import static org.junit.Assert.assertEquals;

import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import seo.spider.TestSite;
import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;

public class RobotsTxtTest {

	private static TestSite site;

	@BeforeClass
	public static void serve() throws Exception {
		// The file mixes CRLF and LF line endings, contains a line that is no rule, and has two
		// User-agent lines in front of one shared group.
		site = new TestSite().add("/robots.txt", 200, "text/plain", "User-agent: *\r\nDisallow: /\r\n\r\n"
				+ "User-agent: acme site crawler\nDisallow: /private\nAllow: /private/open\nnot a rule\n"
				+ "User-agent: GoogleBot\nDisallow: /google\nAllow: /google$\n"
				+ "User-agent: OneBot\nUser-agent: TwoBot\nDisallow: /shared\n");
	}

	@AfterClass
	public static void stop() {
		site.stop();
	}

	/** Fetches the file as the robots manager does and answers for each path, "+" allowed, "-" not. */
	private String check(String robotsAgent, String... paths) throws Exception {
		SpiderConfig config = new SpiderConfig(new ConfigFileStore(), false);
		config.persistableState.mUserAgentConfig.mRobotsUserAgent = robotsAgent;
		// A one-element array lets the anonymous listener hand the result out. The test reads it
		// right after run returns, so it relies on run calling the listener on this thread.
		final RobotsFileResult[] result = new RobotsFileResult[1];
		new RobotsFetchTask(config, new RobotsFileListener() {
			@Override
			public void onResult(RobotsFileResult r) {
				result[0] = r;
			}
		}, new URL(site.url("")), "site").run();
		String answers = "";
		for (String path : paths) {
			answers += result[0].lookup.rules.checkUrl(site.url(path)).allowed ? "+" : "-";
		}
		return answers;
	}

	@Test
	public void theConfiguredAgentsGroupComesFirstThenGoogleBotThenTheWildcard() throws Exception {
		// The agent is matched without regard to case. /private/open is allowed by the longer
		// Allow rule, and /privateer is blocked because /private is a plain prefix. /google is
		// allowed because this group has no rule for it.
		assertEquals("-++-", check("Acme Site Crawler", "/private/x", "/private/open/y", "/google", "/privateer"));
		// The second named group has no /private rule. Its "$" anchor allows only the exact path
		// /google, while /google/x stays disallowed.
		assertEquals("+-+", check("GoogleBot", "/private/x", "/google/x", "/google"));
		// An agent named in no group falls back to the wildcard group, which disallows everything.
		assertEquals("--", check("OtherBot", "/private/open/y", "/anything"));
		// OneBot gets the rules of the group it shares with TwoBot.
		assertEquals("-+", check("OneBot", "/shared", "/other"));
	}
}
