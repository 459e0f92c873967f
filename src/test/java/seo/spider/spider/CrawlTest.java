/*
 * Runs real crawls against a local TestSite through a controller from SpiderController.create,
 * using a lite SpiderConfig and a ResultsStore. Each test starts or loads a crawl with an
 * EdtObserver around a CrawlEvents listener and waits on its semaphores for completion, load or
 * save. It then checks the store's tabs and the site's request counts. The constructor builds the
 * shared site: robots.txt, linked pages, a redirect, an image and a page on a second host. Tests
 * add pages or settings before crawling, and each test gets a new instance and so a new site,
 * store and controller.
 */
package seo.spider.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import seo.spider.TestSite;
import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.results.ResultsStore;
import seo.spider.results.SpiderURLList;
import seo.spider.urllist.UrlListLoader;
import seo.spider.urllist.UrlListReaderConfig;

/** Crawls of a site on 127.0.0.1, through the controller the program creates. */
public class CrawlTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final TestSite site = new TestSite();
	/**
	 * The false licence flag gives the lite limits, which theUnlicensedCrawlStopsAt500Urls depends
	 * on.
	 */
	private final SpiderConfig config = new SpiderConfig(new ConfigFileStore(), false);
	private final ResultsStore results = new ResultsStore(config);
	private final SpiderEventListener spider = SpiderController.create();
	/**
	 * One listener serves every crawl in a test. Each await takes one completed permit, so every
	 * finished crawl must be waited for once.
	 */
	private final CrawlEvents events = new CrawlEvents();

	public CrawlTest() throws Exception {
		// /private/ is disallowed, so /private/secret stays blocked unless a test ignores robots.
		site.add("/robots.txt", 200, "text/plain", "User-agent: *\nDisallow: /private/\n");
		// The home page links to a normal page, a redirect, an unregistered path, a blocked path,
		// a page on the other host, an image and a query-string variant of /about.
		site.page("/", "Home", "<a href=\"/about\">About</a> <a href=\"/old\">Old</a> <a href=\"/missing\">Gone</a>"
				+ " <a href=\"/private/secret\">Secret</a> <a href=\"" + site.otherSite("/external") + "\">Out</a>"
				+ " <img src=\"/logo.png\" alt=\"Logo\"> <a href=\"/about?sid=7\">Session</a>");
		site.page("/about", "About", "<a href=\"/\">Home</a>");
		site.add("/old", 301, "text/html", "", "Location", site.url("/new"));
		// The meta refresh points at a javascript: URL, and it adds no URL to the crawl: the total
		// of 9 in crawlsTheSiteFromAStartUrl excludes it.
		site.add("/new", 200, "text/html", "<html><head><title>New</title><meta http-equiv=\"refresh\""
				+ " content=\"5; url=javascript:void(0)\"></head><body><a href=\"/about\">About</a></body></html>");
		site.add("/logo.png", 200, "image/png", "PNG");
		// This page lives on the other host and links to /beyond, which a crawl from / must not
		// reach.
		site.page("/external", "Elsewhere", "<a href=\"/beyond\">Beyond</a>");
	}

	@After
	public void stop() {
		site.stop();
	}

	private void crawl(String... paths) throws Exception {
		List<String> urls = new ArrayList<>();
		for (String path : paths) {
			urls.add(site.url(path));
		}
		spider.startSpider(new SpiderStartData(results, config, urls, new EdtObserver(events)));
		CrawlEvents.await(events.completed);
		// Waits past the completed event so the controller is idle before a test calls it again,
		// for example to respider or save.
		Thread.sleep(300);
	}


	private static List<String> paths(ResultsStore store, String tab, String filter) {
		SpiderURLList list = store.getUrlList(tab, filter);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			String url = list.getUrl(i).mUrl;
			out.add(url.substring(url.indexOf('/', 8)));
		}
		Collections.sort(out);
		return out;
	}

	private SpiderURL page(ResultsStore store, String path) {
		return store.getResults().pages.get(site.url(path));
	}

	@Test
	public void crawlsTheSiteFromAStartUrl() throws Exception {
		crawl("/");
		// Without rewriting, /about?sid=7 is a separate URL. The 404 and the 301 are also listed
		// under HTML because their responses are text/html.
		assertEquals(Arrays.asList("/", "/about", "/about?sid=7", "/missing", "/new", "/old"), paths(results, "Internal", "HTML"));
		assertEquals(Arrays.asList("/logo.png"), paths(results, "Images", "All"));
		assertEquals(Arrays.asList("/old"), paths(results, "Response Codes", "Redirection (3xx)"));
		assertEquals(Arrays.asList("/missing"), paths(results, "Response Codes", "Client Error (4xx)"));
		assertEquals(Arrays.asList("/external"), paths(results, "External", "All"));
		// Only the 200 pages have titles, so /old and /missing drop out here.
		assertEquals(Arrays.asList("/", "/about", "/about?sid=7", "/new"), paths(results, "Page Titles", "All"));
		assertEquals(site.url("/new"), page(results, "/old").mRedirect);
		// /about is linked from / and from /new.
		assertEquals(2, page(results, "/about").getInLinkCount());
		for (String path : new String[] { "/", "/about", "/new", "/old" }) {
			assertEquals(path, 1, site.count(path));
		}
		// robots.txt is fetched once for the site and once for the other host.
		assertEquals("one per host", 2, site.count("/robots.txt"));
		assertEquals(0, site.count("/private/secret"));
		// /beyond is only linked from the external page, whose links are not followed.
		assertEquals(0, site.count("/beyond"));
		assertEquals(1, results.getResults().robotsResults.mBlockedByRobotsTxt);
		// Nine URLs in all: six internal HTML URLs, the image, the external page and the blocked
		// /private/secret.
		assertEquals(9, results.getResults().getTotalCount());
		assertEquals(100.0, events.progress.getPercentComplete(), 0);
		// The crawl must not change JVM-wide TLS settings: SNI is left unset and the
		// disabled-algorithm list is not emptied.
		assertNull("SNI stays on", System.getProperty("jsse.enableSNIExtension"));
		assertFalse(Security.getProperty("jdk.certpath.disabledAlgorithms").isEmpty());
	}

	@Test
	public void aSlowCrawlTicksOnOneTimerThread() throws Exception {
		// A 2000 ms delay keeps the single fetch in progress at the 1600 ms check. Ignoring robots
		// makes /logo.png the only request.
		site.delay = 2000;
		config.persistableState.mCrawlConfig.mIgnoreRobots = true;
		spider.startSpider(new SpiderStartData(results, config, Arrays.asList(site.url("/logo.png")), new EdtObserver(events)));
		Thread.sleep(1600);
		int timers = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// "Timer-" is the default thread name that java.util.Timer gives its threads, so this
			// counts the live timers.
			timers += thread.getName().startsWith("Timer-") ? 1 : 0;
		}
		assertTrue(timers + " timer threads", timers <= 1);
		CrawlEvents.await(events.completed);
	}

	@Test
	public void pagesAreReadWithTheHeaderCharsetAndWithoutALength() throws Exception {
		// The body holds an é and is declared ISO-8859-1 only in the header, so the title is right
		// only if the header charset is used.
		site.add("/latin", 200, "text/html; charset=ISO-8859-1",
				"<html><head><title>Caf\u00e9</title></head><body><a href=\"/chunked\">more</a></body></html>");
		// Chunked transfer sends no Content-Length, so the page must be read to the end of the
		// stream.
		site.add("/chunked", 200, "text/html", "<html><head><title>Streamed</title></head></html>",
				"Transfer-Encoding", "chunked");
		crawl("/latin");
		assertEquals("Caf\u00e9", page(results, "/latin").getTitles().get(0));
		assertEquals("Streamed", page(results, "/chunked").getTitles().get(0));
	}

	@Test
	public void includeExcludeAndRewritingChangeWhatIsCrawled() throws Exception {
		// /missing is excluded, and the internal pattern covers the root, /about, /old, /new and
		// /private. Removing sid turns /about?sid=7 into /about, and image checks are off, so none
		// of those three paths is ever requested.
		config.setExcludeList(".*/missing");
		config.persistableState.mInteralURLConfig.setRawInternalString(".*/(about.*|old|new|private.*)?");
		config.persistableState.mUrlReWritingConfig.mRemoveeParameters.add("sid");
		config.persistableState.mCrawlConfig.mCheckImages = false;
		crawl("/");
		assertEquals(Arrays.asList("/", "/about", "/new"), paths(results, "Page Titles", "All"));
		assertEquals(0, site.count("/missing"));
		assertEquals(0, site.count("/logo.png"));
		assertEquals(0, site.count("/about?sid=7"));
	}

	/** Starts a crawl of slow pages and stops it once some are in. */
	private void startAndStop() throws Exception {
		// Twelve pages each link to the next, and the home page links to all of them.
		String chain = "";
		for (int i = 1; i <= 12; i++) {
			site.page("/p" + i, "Page " + i, "<a href=\"/p" + (i + 1) + "\">next</a>");
			chain += "<a href=\"/p" + i + "\">" + i + "</a>";
		}
		site.page("/", "Home", chain);
		// Each response waits 300 ms, leaving time to pause while URLs are still queued.
		site.delay = 300;
		spider.startSpider(new SpiderStartData(results, config, Arrays.asList(site.url("/")), new EdtObserver(events)));
		while (page(results, "/p2") == null) {
			Thread.sleep(20);
		}
		// The pause comes once /p2 is in the store, while later pages are still waiting or being
		// fetched.
		spider.pause();
	}

	@Test
	public void stopThenResumeCompletesWithEveryPage() throws Exception {
		startAndStop();
		// The first second lets fetches already in flight finish; the next 500 ms must then bring
		// no new request.
		Thread.sleep(1000);
		int fetched = site.requests.size();
		Thread.sleep(500);
		assertEquals("nothing is fetched while stopped", fetched, site.requests.size());
		assertFalse(events.completed.tryAcquire());
		spider.resume();
		CrawlEvents.await(events.completed);
		for (int i = 1; i <= 12; i++) {
			assertTrue("p" + i, page(results, "/p" + i) != null);
		}
	}

	@Test
	public void reSpiderAndRemoveACrawledUrl() throws Exception {
		crawl("/");
		// The respidered /about is fetched a second time but replaces its entry: it is listed once
		// and keeps both inlinks.
		spider.respider(new ReSpiderData(Arrays.asList(page(results, "/about"))));
		CrawlEvents.await(events.completed);
		assertEquals(2, site.count("/about"));
		assertEquals(1, Collections.frequency(paths(results, "Internal", "HTML"), "/about"));
		assertEquals(2, page(results, "/about").getInLinkCount());

		SpiderURL gone = page(results, "/new");
		// Removal happens in the background, so the loop polls for up to 10 seconds before
		// asserting.
		spider.removeUrls(new ReSpiderData(Arrays.asList(gone)));
		long end = System.currentTimeMillis() + 10000;
		while (page(results, "/new") != null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertNull(page(results, "/new"));
		assertEquals(Arrays.asList("/", "/about", "/about?sid=7"), paths(results, "Page Titles", "All"));
		// Removing /new also takes away the inlink it gave /about, leaving only the one from /,
		// and /new is not fetched again.
		assertEquals(1, page(results, "/about").getInLinkCount());
		assertEquals(1, site.count("/new"));
	}

	@Test
	public void aSavedCrawlOpensInANewController() throws Exception {
		crawl("/");
		File file = tmp.newFile("crawl.seospider");
		// Saving is asynchronous and signals completion through the saved semaphore.
		spider.saveState(file);
		CrawlEvents.await(events.saved);

		SpiderConfig config2 = new SpiderConfig(new ConfigFileStore(), false);
		ResultsStore results2 = new ResultsStore(config2);
		CrawlEvents events2 = new CrawlEvents();
		// The file is loaded into a new controller, config and store, so every checked value comes
		// from the file: URL keys, tab lists, inlink counts, the robots-blocked count and titles.
		SpiderController.create().loadState(new ReadFromDiskData(file, results2, config2, new EdtObserver(events2)));
		CrawlEvents.await(events2.loaded);
		assertEquals(results.getResults().pages.keySet(), results2.getResults().pages.keySet());
		for (String tab : new String[] { "Internal", "External", "Response Codes", "Page Titles", "Images" }) {
			assertEquals(tab, paths(results, tab, "All"), paths(results2, tab, "All"));
		}
		assertEquals(2, page(results2, "/about").getInLinkCount());
		assertEquals(1, results2.getResults().robotsResults.mBlockedByRobotsTxt);
		assertEquals("Home", page(results2, "/").getTitles().get(0));
	}

	@Test
	public void aCrawlSavedWhileFetchesAreInFlightFinishesAfterOpening() throws Exception {
		startAndStop();
		// Save is offered once the crawl has stopped, while the last pages are still being fetched
		Thread.sleep(50);
		File file = tmp.newFile("stopped.seospider");
		spider.saveState(file);
		CrawlEvents.await(events.saved);

		ResultsStore results2 = new ResultsStore(config);
		CrawlEvents events2 = new CrawlEvents();
		SpiderEventListener spider2 = SpiderController.create();
		spider2.loadState(new ReadFromDiskData(file, results2, config, new EdtObserver(events2)));
		CrawlEvents.await(events2.loaded);
		// Resuming the loaded crawl reaches all twelve pages, so URLs that were still pending at
		// save time are kept in the file.
		spider2.resume();
		CrawlEvents.await(events2.completed);
		for (int i = 1; i <= 12; i++) {
			assertTrue("p" + i, page(results2, "/p" + i) != null);
		}
	}

	@Test
	public void listModeCrawlsTheListedUrlsOnly() throws Exception {
		File list = tmp.newFile("urls.txt");
		FileWriter writer = new FileWriter(list);
		writer.write(site.url("/about") + "\n" + site.url("/private/secret") + "\n");
		writer.close();
		UrlListLoader loader = new UrlListLoader();
		// The false argument and the TXT file type are passed to the list reader, which yields the
		// two lines as start URLs.
		loader.loadFile(list, new UrlListReaderConfig(false, UrlListReaderConfig.FILE_TYPE_TXT));
		config.persistableState.mCrawlConfig.mLimitSearchDepth = true;
		// Depth limit 0 keeps the crawl from following links out of the listed pages, so / is
		// never requested. Robots are ignored, so /private/secret is fetched and returns 404
		// because the site has no such page.
		config.persistableState.mCrawlConfig.mSearchDepthLimit = 0;
		config.persistableState.mCrawlConfig.mIgnoreRobots = true;
		spider.startSpider(new SpiderStartData(results, config, loader.getUrls(), new EdtObserver(events)));
		CrawlEvents.await(events.completed);
		assertEquals(2, results.getResults().pages.size());
		assertEquals(0, page(results, "/about").getDepth());
		assertEquals(404, page(results, "/private/secret").mResponseCode);
		assertEquals(0, site.count("/"));
	}

	@Test
	public void aPageBehindBasicAuthenticationIsRecordedAs401WhenNotAsking() throws Exception {
		// The page answers 401 with a Basic challenge. With prompting off, the crawl takes the 401
		// as the result.
		site.add("/secure", 401, "text/html", "<html>Log in</html>", "WWW-Authenticate", "Basic realm=\"test\"");
		config.persistableState.mCrawlConfig.mRequestAuthentication = false;
		crawl("/secure");
		assertEquals(401, page(results, "/secure").mResponseCode);
		assertEquals(Arrays.asList("/secure"), paths(results, "Response Codes", "Client Error (4xx)"));
	}

	@Test
	public void cancellingTheLogInPromptRecordsA401() throws Exception {
		site.add("/secure", 401, "text/html", "<html>Log in</html>", "WWW-Authenticate", "Basic realm=\"test\"");
		config.persistableState.mCrawlConfig.mRequestAuthentication = true;
		config.persistableState.mCrawlConfig.mIgnoreRobots = true;
		// through a proxy, to a host that has no address here
		config.proxyConfig.store.setString("proxy.address", "127.0.0.1");
		config.proxyConfig.store.setInt("proxy.port", Integer.parseInt(site.url("").replaceAll(".*:", "")));
		config.proxyConfig.store.setBoolean("proxy.enabled", true);
		try {
			spider.startSpider(new SpiderStartData(results, config, Arrays.asList("http://secure.invalid/secure"), new EdtObserver(events)));
			JOptionPane prompt = null;
			// Polls for up to 10 seconds (500 × 20 ms) for a visible dialog with this title. The
			// cast assumes every showing window at this point is a JDialog.
			for (int i = 0; prompt == null && i < 500; i++) {
				Thread.sleep(20);
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && "Authentication Required".equals(((JDialog) window).getTitle())) {
						prompt = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					}
				}
			}
			assertTrue("log-in prompt shown", prompt != null);
			final JOptionPane cancelled = prompt;
			// The option pane is changed on the event dispatch thread, and setting "Cancel" as its
			// value closes the prompt as a cancel.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					cancelled.setValue("Cancel");
				}
			});
			CrawlEvents.await(events.completed);
		} finally {
			// The setters write to the settings store, so the proxy is switched back off even when
			// the test fails.
			config.proxyConfig.store.setBoolean("proxy.enabled", false);
		}
		assertEquals(401, results.getResults().pages.get("http://secure.invalid/secure").mResponseCode);
		// A single request means cancelling does not lead to a retry with empty credentials.
		assertEquals("no retry with blank credentials", 1, site.count("http://secure.invalid/secure"));
	}

	@Test
	public void theUnlicensedCrawlStopsAt500Urls() throws Exception {
		StringBuilder links = new StringBuilder();
		// 600 linked pages plus the home page exceed the lite limit, and the crawl records exactly
		// 500 pages.
		for (int i = 0; i < 600; i++) {
			site.page("/g" + i, "Generated " + i, "");
			links.append("<a href=\"/g").append(i).append("\">").append(i).append("</a>");
		}
		site.page("/", "Home", links.toString());
		crawl("/");
		assertEquals(500, results.getResults().pages.size());
	}
}
