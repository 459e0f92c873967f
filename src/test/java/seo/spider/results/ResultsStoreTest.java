/*
 * Fills SpiderData records the way the fetcher does and hands each URL to a ResultsStore built
 * from a lite SpiderConfig. Then it reads back which URLs each tab and filter lists. The add
 * helper sets status, type, size and, for HTML, the body, the MD5 hash and the parsed links and
 * tags before calling addUrl. The urls and cell helpers read a filtered SpiderURLList through
 * getUrlList and compare sorted last path segments or single column values. All tests share one
 * StringPool, config and store per instance.
 */
package seo.spider.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import seo.spider.columndata.ColumnData;
import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCustomFilter;
import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.data.PoolingSpiderData;
import seo.spider.data.SpiderData;
import seo.spider.data.SpiderURL;
import seo.spider.spider.HtmlLinkParser;
import seo.spider.spider.UrlScope;
import seo.spider.util.Digest;
import seo.spider.util.StringPool;

/** Pages are filled as PageFetcher fills them, then handed to the store as the engine does. */
public class ResultsStoreTest {

	/**
	 * Relative paths given to add are appended to this root, and UrlScope treats this host as the
	 * site, so other.test URLs are external.
	 */
	private static final String SITE = "http://site.test/";
	private static final String HTML = "text/html; charset=utf-8";
	/**
	 * Reused wherever a text must exceed a limit: it is longer than 156 characters, so it trips
	 * the over-length title, description, H1, URI and alt-text filters.
	 */
	private static final String LONG = "This text is long enough to pass every limit the tabs check for, "
			+ "which is one hundred and fifty six characters for a description, so it goes on for quite a while longer.";

	private final SpiderConfig config = new SpiderConfig(new ConfigFileStore(), false);
	private final ResultsStore store = new ResultsStore(config);
	private final StringPool pool = new StringPool();

	/**
	 * Paths without a scheme are resolved against SITE. A status code of 0 gets the message
	 * "Connection Refused", and any other code gets "OK". Size is the body length, or 0 with no
	 * body.
	 */
	private SpiderURL add(String path, int code, String type, String html) throws Exception {
		SpiderURL url = new SpiderURL(path.startsWith("http") ? path : SITE + path, 1);
		SpiderData data = new PoolingSpiderData(pool, url);
		UrlScope scope = new UrlScope(config.persistableState.mInteralURLConfig, SITE);
		data.setInternal(scope.isSiteUrl(url.mUrl));
		data.setStatusCode(code);
		data.setStatusMessage(code == 0 ? "Connection Refused" : "OK");
		data.setContentType(type);
		data.setSize(html == null ? 0 : html.length());
		// Only text/html bodies are stored, hashed and parsed, so image or script entries never
		// gain titles, links or a content hash, whatever body they are given.
		if (html != null && type.equals(HTML)) {
			data.setBody(html);
			data.setHash(new Digest().md5(html));
			new HtmlLinkParser(data, new URL(url.mUrl), scope, new SpiderURLReWritingConfig()).parseHtml(html);
		}
		// Each URL is added after its data is complete, because the store files it into tabs and
		// filters at this point.
		store.addUrl(url, false);
		return url;
	}

	private List<String> urls(String tab, String filter) {
		SpiderURLList list = store.getUrlList(tab, filter);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			out.add(list.getUrl(i).mUrl.substring(list.getUrl(i).mUrl.lastIndexOf('/') + 1));
		}
		Collections.sort(out);
		return out;
	}

	/**
	 * Finds the column by its display name, then reads the metric at that index for the given row
	 * of the filtered list.
	 */
	private Object cell(String tab, String filter, int row, String column) {
		SpiderURLList list = store.getUrlList(tab, filter);
		List<ColumnData> columns = list.getList();
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).name.equals(column)) {
				return list.getMetric(row, i);
			}
		}
		// The message lists the columns that do exist, so a renamed column shows up at once.
		throw new AssertionError("no column " + column + " in " + columns);
	}

	@Test
	public void responseCodesAreSortedByClass() throws Exception {
		// The null body means this entry has no content, and the code 0 gives it the "Connection
		// Refused" message asserted below.
		add("none", 0, "", null);
		add("ok", 200, HTML, "<html></html>");
		add("moved", 301, "", null);
		add("gone", 404, HTML, null);
		add("broken", 503, HTML, null);
		add("http://other.test/x", 200, HTML, null);
		// All counts every URL, external ones included, while each class filter below picks by
		// status code range and code 0 goes to No Response.
		assertEquals(6, store.getUrlList("Response Codes", "All").size());
		assertEquals(Arrays.asList("none"), urls("Response Codes", "No Response"));
		assertEquals(Arrays.asList("ok", "x"), urls("Response Codes", "Success (2xx)"));
		assertEquals(Arrays.asList("moved"), urls("Response Codes", "Redirection (3xx)"));
		assertEquals(Arrays.asList("gone"), urls("Response Codes", "Client Error (4xx)"));
		assertEquals(Arrays.asList("broken"), urls("Response Codes", "Server Error (5xx)"));
		assertEquals("Connection Refused", cell("Response Codes", "No Response", 0, "Status"));
	}

	@Test
	public void internalAndExternalAreSortedByContentType() throws Exception {
		add("page", 200, HTML, "<html></html>");
		add("app.js", 200, "application/javascript", null);
		add("site.css", 200, "text/css", null);
		add("logo.png", 200, "image/png", null);
		add("doc.pdf", 200, "application/pdf", null);
		add("movie.swf", 200, "application/x-shockwave-flash", null);
		add("data.bin", 200, "application/octet-stream", null);
		add("http://other.test/ext", 200, HTML, null);
		// The external page is left out, so seven internal URLs split one per content-type filter.
		// octet-stream matches no named type and falls into Other.
		assertEquals(7, store.getUrlList("Internal", "All").size());
		assertEquals(Arrays.asList("page"), urls("Internal", "HTML"));
		assertEquals(Arrays.asList("app.js"), urls("Internal", "JavaScript"));
		assertEquals(Arrays.asList("site.css"), urls("Internal", "CSS"));
		assertEquals(Arrays.asList("logo.png"), urls("Internal", "Images"));
		assertEquals(Arrays.asList("doc.pdf"), urls("Internal", "PDF"));
		assertEquals(Arrays.asList("movie.swf"), urls("Internal", "Flash"));
		assertEquals(Arrays.asList("data.bin"), urls("Internal", "Other"));
		assertEquals(Arrays.asList("ext"), urls("External", "HTML"));
	}

	@Test
	public void pageTitlesMetaAndHeadingFilters() throws Exception {
		// a has a short title equal to its H1, an over-long description and keyword k1. b has an
		// over-long title and H1, description "Desc" under a capitalised name attribute, and k1
		// again.
		add("a", 200, HTML, "<html><head><title>Short</title><meta name=\"description\" content=\"" + LONG + "\">"
				+ "<meta name=\"keywords\" content=\"k1\"></head><body><h1>Short</h1><h2>Sub</h2></body></html>");
		add("b", 200, HTML, "<html><head><title>" + LONG + "</title><meta name=\"Description\" content=\"Desc\">"
				+ "<meta name=\"keywords\" content=\"k1\"></head><body><h1>" + LONG + "!</h1><h2>Sub</h2></body></html>");
		// c has no title, description, keywords or headings, so it is the one page in every
		// Missing filter that checks it.
		add("c", 200, HTML, "<html><head></head><body>text</body></html>");
		// d has two of each tag. Its first title, description and keyword list are the ones
		// compared for duplicates, as the filter results below bear out.
		add("d", 200, HTML, "<html><head>"
				+ "<meta name=\"description\" content=\"Desc\"><meta name=\"description\" content=\"Other\">"
				+ "<meta name=\"keywords\" content=\"k2\"><meta name=\"keywords\" content=\"k3\">"
				+ "<title>Short</title><title>Second title</title></head>"
				+ "<body><h1>Short</h1><h1>Again</h1></body></html>");
		// e is parsed but answers 404, and it appears in none of the Page Titles lists below.
		add("e", 404, HTML, "<html><head></head></html>");

		assertEquals(Arrays.asList("a", "b", "c", "d"), urls("Page Titles", "All"));
		assertEquals(Arrays.asList("c"), urls("Page Titles", "Missing"));
		// a and d share the title "Short"; b and c have unique or no titles.
		assertEquals(Arrays.asList("a", "d"), urls("Page Titles", "Duplicate"));
		assertEquals(Arrays.asList("b"), urls("Page Titles", "Over 65 Characters"));
		assertEquals(Arrays.asList("a", "d"), urls("Page Titles", "Below 30 Characters"));
		assertEquals(Arrays.asList("a", "d"), urls("Page Titles", "Same as H1"));
		assertEquals(Arrays.asList("d"), urls("Page Titles", "Multiple"));
		// The Title 2 column holds d's second title, and its length 12 is the character count of
		// "Second title".
		assertEquals("Second title", cell("Page Titles", "Multiple", 0, "Title 2"));
		assertEquals(12, cell("Page Titles", "Multiple", 0, "Title 2 Length"));

		assertEquals(Arrays.asList("c"), urls("Meta Description", "Missing"));
		// b and d share "Desc" even though b's tag is name="Description", so the name attribute is
		// matched without regard to case.
		assertEquals(Arrays.asList("b", "d"), urls("Meta Description", "Duplicate"));
		assertEquals(Arrays.asList("a"), urls("Meta Description", "Over 156 Characters"));
		assertEquals(Arrays.asList("b", "d"), urls("Meta Description", "Below 70 Characters"));
		assertEquals(Arrays.asList("d"), urls("Meta Description", "Multiple"));

		assertEquals(Arrays.asList("c"), urls("Meta Keywords", "Missing"));
		assertEquals(Arrays.asList("a", "b"), urls("Meta Keywords", "Duplicate"));
		assertEquals(Arrays.asList("d"), urls("Meta Keywords", "Multiple"));
		// Occurrences counts the keyword tags on d, which is two.
		assertEquals(2, cell("Meta Keywords", "Multiple", 0, "Occurrences"));

		assertEquals(Arrays.asList("c"), urls("H1", "Missing"));
		assertEquals(Arrays.asList("a", "d"), urls("H1", "Duplicate"));
		assertEquals(Arrays.asList("b"), urls("H1", "Over 70 Characters"));
		assertEquals(Arrays.asList("d"), urls("H1", "Multiple"));
		// c and d have no H2 tags; a and b share "Sub".
		assertEquals(Arrays.asList("c", "d"), urls("H2", "Missing"));
		assertEquals(Arrays.asList("a", "b"), urls("H2", "Duplicate"));
	}

	@Test
	public void uriFilters() throws Exception {
		String body = "<html><body>same</body></html>";
		add("plain", 200, HTML, body);
		add("under_score", 200, HTML, "<html>1</html>");
		add("UpperCase", 200, HTML, "<html>2</html>");
		add("query?id=1", 200, HTML, "<html>3</html>");
		add("caf\u00e9", 200, HTML, "<html>4</html>");
		add("copy", 200, HTML, body);
		// Spaces become dashes, giving a path that is over 115 characters and starts with an
		// uppercase T.
		add(LONG.replace(' ', '-'), 200, HTML, "<html>5</html>");
		assertEquals(7, store.getUrlList("URI", "All").size());
		assertEquals(Arrays.asList("under_score"), urls("URI", "Underscores"));
		// The long path is in the Uppercase list because of its leading "T", and it sorts before
		// "UpperCase" because T comes before U.
		assertEquals(Arrays.asList(LONG.replace(' ', '-'), "UpperCase"), urls("URI", "Uppercase"));
		assertEquals(Arrays.asList("query?id=1"), urls("URI", "Dynamic"));
		assertEquals(Arrays.asList("caf\u00e9"), urls("URI", "Non ASCII Characters"));
		// plain and copy have identical bodies and so identical MD5 hashes, which is what puts
		// both of them in Duplicate.
		assertEquals(Arrays.asList("copy", "plain"), urls("URI", "Duplicate"));
		assertEquals(Arrays.asList(LONG.replace(' ', '-')), urls("URI", "Over 115 Characters"));
	}

	@Test
	public void imageFiltersWhicheverIsCrawledFirst() throws Exception {
		// A 200000-character body sets the size to 200000, over the 100kb limit. As image/png it
		// is not parsed, so its content does not matter.
		add("big.png", 200, "image/png", new String(new char[200000]));
		// big.png is stored before the page that references it and alt.png after it, yet both pick
		// up the page's alt text, so the order of arrival does not change the image filters.
		add("page", 200, HTML, "<html><body><img src=\"big.png\"><img src=\"alt.png\" alt=\"" + LONG + "\"></body></html>");
		add("alt.png", 200, "image/png", null);
		assertEquals(Arrays.asList("alt.png", "big.png"), urls("Images", "All"));
		assertEquals(Arrays.asList("big.png"), urls("Images", "Over 100kb"));
		assertEquals(Arrays.asList("big.png"), urls("Images", "Missing Alt Text"));
		assertEquals(Arrays.asList("alt.png"), urls("Images", "Alt Text Over 100 Characters"));
		// Only big.png lacks alt text; alt.png's alt is present but too long.
		assertEquals(1, store.getImagesElements().getMissingAltImages().size());
	}

	@Test
	public void directivesFromMetaTagsAndHeaders() throws Exception {
		add("robots", 200, HTML, "<html><head><meta name=\"robots\" content=\"noindex, NoFollow\">"
				+ "<link rel=\"canonical\" href=\"/main\"><link rel=\"next\" href=\"/2\">"
				+ "<meta http-equiv=\"refresh\" content=\"5; url=/later\"></head></html>");
		// This URL is built by hand with no body, and its directive and canonical are set straight
		// on the object as response headers would set them.
		SpiderURL header = new SpiderURL(SITE + "header", 1);
		header.setInternal(true);
		header.setStatusCode(200);
		header.setContentType(HTML);
		header.addRobotsDirective("noarchive");
		header.setCanonical(SITE + "main");
		store.addUrl(header, false);
		add("plain", 200, HTML, "<html></html>");
		// plain carries no directive but is still listed under All.
		assertEquals(Arrays.asList("header", "plain", "robots"), urls("Directives", "All"));
		assertEquals(Arrays.asList("robots"), urls("Directives", "Noindex"));
		// "NoFollow" in mixed case inside a comma-separated content value still counts as
		// nofollow.
		assertEquals(Arrays.asList("robots"), urls("Directives", "Nofollow"));
		assertEquals(Arrays.asList("header"), urls("Directives", "NoArchive"));
		// The canonical comes from a link tag on robots and from the setter on header, and both
		// end up in the same filter.
		assertEquals(Arrays.asList("header", "robots"), urls("Directives", "Canonical"));
		assertEquals(Arrays.asList("robots"), urls("Directives", "Next/Prev"));
		assertEquals(Arrays.asList("robots"), urls("Directives", "Refresh"));
		// The refresh target "/later" is resolved against the page address into an absolute URL.
		assertEquals(SITE + "later", store.getResults().pages.get(SITE + "robots").getMetaRefreshes().get(0).mFullUrl);
	}

	@Test
	public void customFiltersCountMatchesOrTheirAbsence() throws Exception {
		// The filters come from the config the store was built with, so text and mode changes made
		// before add take effect.
		SpiderCustomFilter contains = config.persistableState.mCustomConfig.getFilter(0);
		contains.setText("Widget");
		SpiderCustomFilter absent = config.persistableState.mCustomConfig.getFilter(1);
		absent.setText("widget");
		// Mode 1 lists pages that do not contain the text, while the default mode of filter 0
		// lists pages that do.
		absent.setMode(1);
		add("two", 200, HTML, "<html><body>widget and WIDGET</body></html>");
		add("none", 200, HTML, "<html><body>nothing</body></html>");
		assertEquals(Arrays.asList("two"), urls("Custom", "Filter 1"));
		// "Widget" matched both "widget" and "WIDGET", so matching ignores case and counts every
		// occurrence.
		assertEquals(2, cell("Custom", "Filter 1", 0, "Occurrences"));
		assertEquals(Arrays.asList("none"), urls("Custom", "Filter 2"));
		// The third filter was given no text and lists nothing.
		assertEquals(Collections.emptyList(), urls("Custom", "Filter 3"));
	}

	@Test
	public void inlinksAreRecordedAndAddUrlsRemovesAPageEverywhere() throws Exception {
		// home links to about with anchor text, to an external page with rel="nofollow", and to an
		// image with empty alt. Its inlinks are recorded on the target URLs when those are added
		// later.
		SpiderURL home = add("home", 200, HTML, "<html><head><title>Home</title></head><body>"
				+ "<a href=\"/about\">About us</a><a href=\"http://other.test/\" rel=\"nofollow\">Out</a>"
				+ "<img src=\"/logo.png\" alt=\"\"></body></html>");
		SpiderURL about = add("about", 200, HTML, "<html><head><title>Home</title></head></html>");
		SpiderURL logo = add("logo.png", 200, "image/png", null);
		SpiderURL other = add("http://other.test/", 200, HTML, null);
		assertEquals("About us", about.getInlinks().get(0).linkText);
		assertEquals(SITE + "home", about.getInlinks().get(0).source);
		assertEquals(1, about.getInLinkCount());
		// The nofollow attribute is kept on the inlink as follow false.
		assertTrue(!other.getInlinks().get(0).follow);
		assertEquals(SITE + "home", logo.getImageInlinks().get(0).source);
		// about reuses the title "Home", so the two pages are duplicates until home is removed.
		assertEquals(Arrays.asList("about", "home"), urls("Page Titles", "Duplicate"));

		// Removing a URL takes it out of every tab and also drops the inlinks it gave other pages,
		// as the counts below show.
		store.removeUrls(Arrays.asList(home));
		assertEquals(Arrays.asList("about"), urls("Page Titles", "All"));
		// Four URLs were added, and three remain once home is gone.
		assertEquals(3, store.getUrlList("Response Codes", "All").size());
		assertEquals(0, about.getInlinks().size());
		assertEquals(0, logo.getImageInlinks().size());
		assertEquals(3, store.getResults().pages.size());

		// An uncrawled URL adds to the total count without adding a page: 3 pages plus 1 gives 4.
		store.recordUncrawledUrl();
		assertEquals(4, store.getResults().getTotalCount());
		// clear resets both the totals and every tab list.
		store.clear();
		assertEquals(0, store.getResults().getTotalCount());
		assertEquals(0, store.getUrlList("Internal", "All").size());
	}
}
