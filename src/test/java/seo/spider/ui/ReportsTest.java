/*
 * Runs each report writer on the results of one crawl of a small local site and checks the files
 * they write. crawl() builds the site, with a robots.txt that disallows /private, a two-hop
 * redirect and three images, and fills the static results that all tests share. Each test wraps
 * results, an output file and a Listener in a writer and runs it through write(), which waits for
 * the writer on an executor and requires completion without error. It then compares the returned
 * lines with rows built by q(). crawlOverviewCountsTheLastCrawl clears and refills the same shared
 * store, so the other tests rely on a repeat crawl giving the same results.
 */
package seo.spider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import seo.spider.TestSite;
import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;
import seo.spider.report.BulkExportConfig;
import seo.spider.report.CrawlPathReport;
import seo.spider.report.ErrorMessage;
import seo.spider.report.ExecutorHolder;
import seo.spider.report.FileNameUtil;
import seo.spider.report.ImagesMissingAltTextWriter;
import seo.spider.report.MemoryStats;
import seo.spider.report.OverviewReportWriter;
import seo.spider.report.RedirectChainReportWriter;
import seo.spider.report.ReportListener;
import seo.spider.report.ReportWriter;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.report.SiteMapReport;
import seo.spider.report.TableReportWriter;
import seo.spider.results.ResultsStore;
import seo.spider.spider.CrawlEvents;
import seo.spider.spider.StateUpdateData;

/** Each export as ReportExporter starts it, on the results of a crawl of a small site. */
public class ReportsTest {

	/**
	 * A new folder is made for each test, so each test's out file starts absent.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The reference is set once in crawl() and read by every test.
	 */
	private static TestSite site;
	private static ResultsStore results;
	private static SpiderConfig config;

	/** Records what a writer reports. */
	static final class Listener implements ReportListener {
		/**
		 * Counts onStatus calls, because one test checks how many progress updates an export
		 * sends.
		 */
		int statuses;
		boolean complete;
		/**
		 * Stays null unless the writer reports a failure, and write() fails the test when it is
		 * set.
		 */
		ErrorMessage error;

		public void onStatus(StateUpdateData data) {
			statuses++;
		}

		public void onComplete() {
			complete = true;
		}

		public void onError(ErrorMessage message) {
			error = message;
		}
	}

	/**
	 * / links to /about, to /r1, to /missing (which the site does not serve, so the exports report
	 * it as 404) and to /private. It also shows three images: /noalt.png without alt text,
	 * /logo.png with alt text, and /old.png, which redirects.
	 */
	@BeforeClass
	public static void crawl() throws Exception {
		site = new TestSite();
		site.page("/", "Home", "<a href=\"/about\">About us</a> <a href=\"/r1\">Moved</a> <a href=\"/missing\">Gone</a>"
				+ "<a href=\"/private\">Private</a><img src=\"/noalt.png\"><img src=\"/logo.png\" alt=\"Logo\"><img src=\"/old.png\" alt=\"Old\">");
		site.add("/robots.txt", 200, "text/plain", "User-agent: *\nDisallow: /private\n");
		site.page("/about", "About", "Some words");
		// /r1 to /r2 to /about is a chain of two redirects, and /old.png to /r1 adds one more hop,
		// so the chain from /old.png counts 3.
		site.add("/r1", 301, "text/html", "", "Location", site.url("/r2"));
		site.add("/r2", 301, "text/html", "", "Location", site.url("/about"));
		site.add("/old.png", 301, "image/png", "", "Location", site.url("/r1"));
		site.add("/noalt.png", 200, "image/png", "PNG");
		site.add("/logo.png", 200, "image/png", "PNG");
		// Uses default settings from a fresh ConfigFileStore, and the recrawl in
		// crawlOverviewCountsTheLastCrawl reuses the same config.
		config = new SpiderConfig(new ConfigFileStore(), false);
		results = new ResultsStore(config);
		// Crawls from the home page only, so every other URL is reached through its links and
		// redirects.
		CrawlEvents.crawl(results, config, Arrays.asList(site.url("/")));
	}

	@AfterClass
	public static void stop() {
		site.stop();
	}

	/**
	 * Runs the writer on an executor and blocks on get(), so the file is complete and the listener
	 * filled before either is checked. An exception thrown inside the writer comes out of get() as
	 * an ExecutionException.
	 */
	private List<String> write(Runnable writer, Listener listener) throws Exception {
		new ExecutorHolder().executor.submit(writer).get();
		// The writer's own message becomes the assertion message, and the conditional keeps a null
		// error from being dereferenced.
		assertNull(listener.error == null ? null : listener.error.message, listener.error);
		assertTrue(listener.complete);
		return Files.readAllLines(tmp.getRoot().toPath().resolve("out"), StandardCharsets.UTF_8);
	}

	private File out() {
		return new File(tmp.getRoot(), "out");
	}

	/**
	 * Rebuilds a CSV row as the writers emit it: every cell is quoted and followed by a comma, the
	 * last one too, so q("a", "b") gives "a","b",. Rows compared with contains must therefore
	 * match the cell count exactly.
	 */
	private String q(String... cells) {
		String row = "";
		for (String cell : cells) {
			row += "\"" + cell + "\",";
		}
		return row;
	}

	/** Rows of a redirect-chain report come in the order the crawl found their starts. */
	private boolean hasRowStarting(List<String> lines, String start) {
		// A prefix match checks a row's leading cells without fixing the cells that follow them.
		for (String line : lines) {
			if (line.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aTabsTableIsExportedWithItsHeaderAndRows() throws Exception {
		Listener listener = new Listener();
		// Takes the rows behind the Page Titles tab with the All filter, wrapped in the table
		// model the UI uses.
		SpiderURLListTableModel table = new SpiderURLListTableModel(results.getUrlList("Page Titles", "All"));
		List<String> lines = write(new TableReportWriter(new ResponseCodeUtil("Page Titles - All", table, out(), listener)), listener);
		// The first line is the export title behind the byte order mark, and the second line is
		// the column header.
		assertEquals("\uFEFFPage Titles - All", lines.get(0));
		assertEquals(q("Address", "Occurrences", "Title 1", "Title 1 Length"), lines.get(1));
		// The title length is the character count, so About gives 5.
		assertTrue(lines.contains(q(site.url("/about"), "1", "About", "5")));
		// Four lines: the title, the header and two data rows.
		assertEquals(4, lines.size());
		// Expects exactly three onStatus calls for this export of two rows.
		assertEquals(3, listener.statuses);
	}

	@Test
	public void bulkExportsWriteTheirLinks() throws Exception {
		// The eight columns that every bulk export tab writes on its second line.
		String header = q("Type", "Source", "Destination", "Alt Text", "Anchor", "Status Code", "Status", "Follow");
		// indexOfTab maps each tab name to the index that BulkExportConfig takes. The name is used
		// as the assertion message, so a failure shows which tab broke.
		for (String name : BulkExportConfig.TAB_NAMES) {
			Listener listener = new Listener();
			List<String> lines = write(new ReportWriter(new BulkExportConfig(BulkExportConfig.indexOfTab(name), results, out(), listener)), listener);
			assertEquals(name, header, lines.get(1));
		}
		Listener listener = new Listener();
		// This is index 0. Link rows carry a Follow cell, but image rows have seven cells and no
		// Follow value, so the IMG row below ends after OK.
		List<String> all = write(new ReportWriter(new BulkExportConfig(0, results, out(), listener)), listener);
		assertTrue(all.toString(), all.contains(q("HREF", site.url("/"), site.url("/about"), "", "About us", "200", "OK", "true")));
		assertTrue(all.contains(q("IMG", site.url("/"), site.url("/noalt.png"), "", "", "200", "OK")));
		listener = new Listener();
		List<String> in = write(new ReportWriter(new BulkExportConfig(4, results, out(), listener)), listener);
		// In the export at index 4, /missing is reported with 404 Not Found.
		assertTrue(in.toString(), in.contains(q("HREF", site.url("/"), site.url("/missing"), "", "Gone", "404", "Not Found", "true")));
		listener = new Listener();
		List<String> outlinks = write(new ReportWriter(new BulkExportConfig(6, results, out(), listener)), listener);
		// In the export at index 6, /private, which robots.txt disallows, has empty Status Code
		// and Status cells.
		assertTrue(outlinks.contains(q("HREF", site.url("/"), site.url("/private"), "", "Private", "", "", "true")));
		listener = new Listener();
		List<String> alts = write(new ReportWriter(new BulkExportConfig(8, results, out(), listener)), listener);
		// In the export at index 8, the alt text cell of /logo.png holds Logo.
		assertTrue(alts.contains(q("IMG", site.url("/"), site.url("/logo.png"), "Logo", "", "200", "OK")));

		listener = new Listener();
		List<String> alt = write(new ImagesMissingAltTextWriter(new FileNameUtil(results, out(), listener)), listener);
		// subList(1, ...) skips the first line. What remains is the three-column header and one
		// row for /noalt.png, the only 200 image without alt text, because /logo.png has alt text
		// and /old.png redirects.
		assertEquals(Arrays.asList(q("Source", "Destination", "Alt Text"), q(site.url("/"), site.url("/noalt.png"), "")),
				alt.subList(1, alt.size()));
	}

	@Test
	public void crawlOverviewCountsTheLastCrawl() throws Exception {
		// Clears and recrawls so the counts come from exactly one crawl of the site.
		results.clear();
		CrawlEvents.crawl(results, config, Arrays.asList(site.url("/")));
		Listener listener = new Listener();
		List<String> lines = write(new OverviewReportWriter(new FileNameUtil(results, out(), listener)), listener);
		assertTrue(lines.contains(q("Site Crawled", site.url("/"))));
		// Nine URIs: /, its four links, its three images, and /r2, which is reached through /r1.
		assertTrue(lines.contains(q("Total URI Encountered", "9", "100.00%", "9", "URIs Encountered")));
		// Eight URIs: the nine above less /private, which robots.txt keeps from being crawled.
		assertTrue(lines.contains(q("Total Internal URI", "8", "100.00%", "8", "URIs Crawled")));
		// /r1, /r2 and /old.png are the redirects, and 3 of 8 gives 37.50%, with percentages
		// printed to two decimals.
		assertTrue(lines.contains(q("Redirection (3xx)", "3", "37.50%", "8", "All Crawled URI")));
		assertTrue(lines.contains(q("Next/Prev", "0", "0.00%", "5", "Internal HTML pages with 2xx response")));
		// /noalt.png and /logo.png are the two 200 images, and one of them lacks alt text, giving
		// 50.00%.
		assertTrue(lines.contains(q("Missing Alt Text", "1", "50.00%", "2", "Internal images with 2xx response")));
		// Rows 0 and 1 each hold one of the two 2xx HTML pages, / and /about.
		assertTrue(lines.contains(q("0", "1", "50.00%", "2", "Internal HTML pages with 2xx response")));
		assertTrue(lines.contains(q("1", "1", "50.00%", "2", "Internal HTML pages with 2xx response")));
		// 2 divided by 5 gives 40.00%.
		assertTrue(lines.contains(q(site.url("/about"), "2", "40.00%", "5", "Internal HTML pages with a 2xx response or 3xx responses")));
	}

	@Test
	public void redirectChainsInSpiderMode() throws Exception {
		Listener listener = new Listener();
		// In mode 1, rows start with the source page followed by the address it linked to.
		List<String> lines = write(new RedirectChainReportWriter(new FileNameUtil(results, out(), listener), 1), listener);
		assertEquals(5, lines.size());
		// The /old.png chain has three redirects, and its first content type is image/png.
		assertTrue(lines.toString(), hasRowStarting(lines, q(site.url("/"), site.url("/old.png"), "3", "false", "image/png")));
		// Each hop adds its content type, code, status and next address, and the chain ends at
		// /about with the page's content type and a 200.
		assertTrue(lines.toString(), hasRowStarting(lines, q(site.url("/"), site.url("/r1"), "2", "false", "text/html", "301", "Moved Permanently",
				site.url("/r2"), "text/html", "301", "Moved Permanently", site.url("/about"), "text/html; charset=utf-8", "200")));
	}

	@Test
	public void redirectChainsInListMode() throws Exception {
		SpiderConfig config = new SpiderConfig(new ConfigFileStore(), false);
		// Depth is limited to 0, robots.txt is ignored and redirects are always followed; the /r1
		// row below still counts 2 redirects at depth 0.
		config.persistableState.mCrawlConfig.mLimitSearchDepth = true;
		config.persistableState.mCrawlConfig.mSearchDepthLimit = 0;
		config.persistableState.mCrawlConfig.mIgnoreRobots = true;
		config.persistableState.mCrawlConfig.mAlwaysFollowRedirects = true;
		ResultsStore list = new ResultsStore(config);
		// Starts from two listed URLs and no home page.
		CrawlEvents.crawl(list, config, Arrays.asList(site.url("/r1"), site.url("/logo.png")));
		Listener listener = new Listener();
		// In mode 2, rows start with the listed address and have no source column, which the
		// second line confirms.
		List<String> lines = write(new RedirectChainReportWriter(new FileNameUtil(list, out(), listener), 2), listener);
		assertFalse(lines.get(1).startsWith(q("Source")));
		assertEquals(4, lines.size());
		// /logo.png makes no redirects: its row has a count of 0, its own type, 200 OK and an
		// empty last cell.
		assertTrue(lines.contains(q(site.url("/logo.png"), "0", "false", "image/png", "200", "OK", "")));
		assertTrue(lines.toString(), hasRowStarting(lines, q(site.url("/r1"), "2", "false")));
	}

	@Test
	public void crawlPathWalksBackToTheStart() throws Exception {
		Listener listener = new Listener();
		// The report starts from /about and walks its links back towards the crawl's start.
		List<String> lines = write(new CrawlPathReport(new MemoryStats(site.url("/about"), results, out(), listener)), listener);
		assertEquals("\uFEFFCrawl Path Report for " + site.url("/about"), lines.get(0));
		assertEquals(q("Level", "Type", "Source", "Destination", "Alt Text", "Anchor", "Status Code", "Status", "Follow"), lines.get(1));
		// The first row is level 0: the About us link on / that found /about.
		assertEquals(q("0", "HREF", site.url("/"), site.url("/about"), "", "About us", "200", "OK", "true"), lines.get(2));
	}

	@Test
	public void xmlSitemapListsTheInternalSuccessfulPages() throws Exception {
		Listener listener = new Listener();
		String xml = String.join("\n", write(new SiteMapReport(new FileNameUtil(results, out(), listener)), listener));
		// split("<url>") yields one more piece than there are occurrences, so length - 1 counts
		// entries. The 2 entries are / and /about, the internal 200 HTML pages, while redirects,
		// the 404 and images are left out.
		assertEquals(2, xml.split("<url>").length - 1);
		assertTrue(xml.contains("<loc>" + site.url("/") + "</loc>"));
		assertTrue(xml.contains("<loc>" + site.url("/about") + "</loc>"));
		// A priority of 1.0 and a changefreq of daily are the values expected in the file.
		assertTrue(xml.contains("<priority>1.0</priority>"));
		assertTrue(xml.contains("<changefreq>daily</changefreq>"));

		// With an empty store the writer still reports completion but creates no file.
		Listener empty = new Listener();
		new SiteMapReport(new FileNameUtil(new ResultsStore(new SpiderConfig(new ConfigFileStore(), false)),
				new File(tmp.getRoot(), "empty.xml"), empty)).run();
		assertTrue(empty.complete);
		assertFalse(new File(tmp.getRoot(), "empty.xml").exists());
	}

	@Test
	public void anExportToAFileThatCannotBeWrittenEndsInAnError() throws Exception {
		Listener listener = new Listener();
		// The parent folders do not exist, so the file cannot be opened.
		File file = new File(tmp.getRoot(), "no/such/folder.csv");
		new TableReportWriter(new ResponseCodeUtil("URI - All",
				new SpiderURLListTableModel(results.getUrlList("URI", "All")), file, listener)).run();
		// The failure reaches onError instead of onComplete, and the message names the file.
		assertFalse(listener.complete);
		assertTrue(listener.error.message, listener.error.message.contains("folder.csv"));
	}
}
