/*
 * Builds the crawl overview CSV in two phases. One pass over the crawled pages map tallies depth
 * counts, the top 20 URLs by in links, and page size and word count figures into fields. The write
 * phase then prints site, date, summary, totals, SEO element, depth and top in-link sections from
 * those fields, so the pass must finish first. Each data row goes through writeSummaryRow, and
 * reportStatus keeps the listener informed.
 */
package seo.spider.report;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Logger;

import seo.spider.csv.CsvWriter;
import seo.spider.data.SpiderURL;
import seo.spider.seoelements.InternalHtmlFilter;
import seo.spider.seoelements.InternalHtmlOrRedirectFilter;
import seo.spider.seoelements.SeoElements;
import seo.spider.seoelements.UrlFilter;
import seo.spider.spider.StateUpdateData;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.util.AppInfo;

public class OverviewReportWriter
		implements Runnable {
	private static final Logger logger = Logger
			.getLogger(OverviewReportWriter.class.getName());

	private final FileNameUtil reportConfig;

	private final String title;
	/**
	 * Keys 0 to 6 are crawl depths and values count the internal HTML success pages at that depth;
	 * key 6 also counts every deeper page.
	 */
	private Map depthCounts;
	/**
	 * Address of the first level-0 URL met while iterating the pages map; stays empty if no page
	 * has level 0.
	 */
	private String startUrl;
	private LinkedList topInLinks;
	private int pageCount;
	private int largePageCount;
	private int lowContentCount;
	// filters
	private UrlFilter pageFilter;
	/**
	 * pageFilter selects the pages counted in pageCount, largePageCount and lowContentCount;
	 * inLinkFilter selects the URLs ranked into topInLinks and counted in inLinkTotal.
	 */
	private UrlFilter inLinkFilter;

	// totals
	private int inLinkTotal;

	public OverviewReportWriter(FileNameUtil rc) {
		reportConfig = rc;
		title = "Writing overview report to " + reportConfig.file.getName();
		depthCounts = new HashMap();
		startUrl = "";
		topInLinks = new LinkedList();
		pageCount = 0;
		largePageCount = 0;
		lowContentCount = 0;
		pageFilter = new InternalHtmlFilter();
		inLinkFilter = new InternalHtmlOrRedirectFilter();

		inLinkTotal = 0;
	}

	public void run() {
		try {
			StateUpdateData event = new StateUpdateData(title);
			reportConfig.listener.onStatus(event);
			StopWatch sw = new StopWatch();
			sw.mStartTime = System.currentTimeMillis();
			reportStatus("Calculating In Links");
			// tally counts
			for (int i = 0; i <= 6; ++i) {
				// Seeding every depth with zero means writeDepthSection finds all seven keys, so
				// its count.intValue() calls never meet null.
				depthCounts.put(Integer.valueOf(i), Integer.valueOf(0));
			}
			Iterator urls = reportConfig.results.getResults().pages
					.entrySet().iterator();
			while (urls.hasNext()) {
				java.util.Map.Entry mapEntry = (java.util.Map.Entry) urls
						.next();
				SpiderURL url = (SpiderURL) mapEntry.getValue();
				if (InternalHtmlFilter.isInternalHtmlSuccess(url)) {
					// Deeper levels share bucket 6, so a page at level 9 is counted in the 6+ row.
					int level = Math.min(url.mLevel, 6);
					Integer count =
							(Integer) depthCounts.get(Integer
									.valueOf(level));
					if (count == null) {
						count = Integer.valueOf(0);
					}
					depthCounts.put(Integer.valueOf(level), Integer
							.valueOf(count.intValue() + 1));
				}
				if (startUrl.length() == 0 && url.mLevel == 0) {
					startUrl = url.mUrl;
				}
				if (inLinkFilter.matches(url)) {		// keeps the 20 URLs with the most in links, highest first
					++inLinkTotal;
					boolean inserted = false;
					// Insert before the first entry with strictly fewer in links, so ties keep the
					// order met: counts 9, 5, 5 plus a new 5 give 9, 5, 5, 5.
					for (int i = 0; i < topInLinks.size(); ++i) {
						SpiderURL top = (SpiderURL) topInLinks
								.get(i);
						if (url.getInLinkCount() > top
								.getInLinkCount()) {
							topInLinks.add(i, url);
							inserted = true;
							break;
						}
					}
					// A URL that beats none is appended only while there is room; an insert into a
					// full list makes 21 entries, which the loop below trims back to 20.
					if (!inserted && topInLinks.size() < 20) {
						topInLinks.add(url);
					}
					while (topInLinks.size() > 20) {
						topInLinks.removeLast();
					}
				}
				if (pageFilter.matches(url)) {			// counts pages, large pages and low content pages
					++pageCount;
					// 100 * 1024 is 102400 bytes, so a page of exactly that size is not counted as
					// large.
					if (url.mPageSize > 100 * 1024) {
						++largePageCount;
					}
					if (url.mWordCount < 300) {
						++lowContentCount;
					}
				}
			}

			// write out report
			CsvWriter csv =
					new CsvWriter(
							reportConfig.file.getAbsolutePath());
			csv
					.writeBomLine("Crawl Overview Report by the Screaming Frog SEO Spider ("
							+ AppInfo.getVersion() + ")");
			reportStatus("Writing date and time");
			List line = new LinkedList();
			line.add("Site Crawled");
			line.add(startUrl);
			csv.writeCsvRow(line);
			Date curDate = new Date();
			line.clear();
			DateFormat dateFormat =
					new SimpleDateFormat("EEEE, MMM d, yyyy");
			// The date and time rows format the same Date in GMT, so they describe one instant
			// whatever the machine's zone.
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			String dateString = dateFormat.format(curDate) + " GMT";
			line.add("Date");
			line.add(dateString);
			csv.writeCsvRow(line);
			line.clear();
			dateFormat = new SimpleDateFormat("HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			String timeString = dateFormat.format(curDate) + " GMT";
			line.add("Time");
			line.add(timeString);
			csv.writeCsvRow(line);

			csv.writer.newLine();
			line = new LinkedList();

			/* Summary */
			line.clear();
			line.add("Summary");
			line.add("Number of URI");
			line.add("% of Total URI");
			line.add("Total URI");
			line.add("Total URI Description");
			csv.writeCsvRow(line);
			reportStatus("Writing Summary");
			writeSummaryRow(csv, "Total URI Encountered", reportConfig.results
					.getResults().getTotalCount(), reportConfig.results.getResults()
					.getTotalCount(), "URIs Encountered");

			// Blocked URLs are shown as a share of all URIs encountered, not of the pages crawled.
			writeSummaryRow(csv, "Total blocked by robots.txt",
					reportConfig.results.getResults().robotsResults.mBlockedByRobotsTxt, reportConfig.results
							.getResults().getTotalCount(), "URIs Encountered");
			csv.writer.newLine();

			/* Totals */
			reportStatus("Writing Totals");
			int total = reportConfig.results.getResults().pages.size();
			writeSummaryRow(csv, "Total URI Crawled", total, total,
					"URIs Crawled");
			writeSummaryRow(csv, "Total Internal URI",
					reportConfig.results.getUrlList("Internal", "All")
							.size(), total, "URIs Crawled");
			writeSummaryRow(csv, "Total External URI",
					reportConfig.results.getUrlList("External", "All")
							.size(), total, "URIs Crawled");
			csv.writer.newLine();

			/* SEO Elements */
			writeSeoElements(csv);
			csv.writer.newLine();

			writeDepthSection(csv);
			csv.writer.newLine();

			writeTopLinks(csv);

			csv.close();
			StopWatchResult swr = null;
			swr = sw.getElapsed();
			reportConfig.listener.onComplete();
			logger.info("Completed writing overview report in "
					+ swr);
		} catch (Exception e) {
			logger.warning("Failed to write overview report "
					+ e.toString());
			reportConfig.listener.onError(new ErrorMessage(e.toString()));
		}
	}

	private void writeDepthSection(CsvWriter csv)		// writes how many pages were found at each crawl depth
			throws IOException {
		reportStatus("Writing Depth Section");
		List line = new LinkedList();
		line.add("Depth (Clicks from Start URL)");
		csv.writeCsvRow(line);
		// write the counts
		for (int i = 0; i <= 6; ++i) {
			String depth = Integer.toString(i);
			if (i == 6) {
				depth = depth + "+";
			}
			Integer count = null;
			count = (Integer) depthCounts.get(Integer.valueOf(i));
			// Each depth is a share of pageCount: 25 depth-1 pages out of 200 gives 12.50%.
			writeSummaryRow(csv, depth, count.intValue(), pageCount,
					pageFilter.getDescription());
		}
	}

	private void writeTopLinks(CsvWriter csv)
			throws IOException {
		reportStatus("Writing Top Links");
		List line = new LinkedList();
		line.add("In Links (Top 20 URI)");
		csv.writeCsvRow(line);

		Iterator i = topInLinks.iterator();
		while (i.hasNext()) {
			SpiderURL url = (SpiderURL) i.next();
			// The percentage compares one URL's in-link count with inLinkTotal, the number of URLs
			// inLinkFilter matched: 40 against 200 gives 20.00%.
			writeSummaryRow(csv, url.mUrl, url.getInLinkCount(),
					inLinkTotal, inLinkFilter.getDescription());
		}
	}

	private void reportStatus(String message) {				// logs the message and passes it on to the listener
		logger.info(message);
		StateUpdateData event = new StateUpdateData(message);
		reportConfig.listener.onStatus(event);
	}

	private void writeSeoElements(CsvWriter csv)		// writes the URL count of every tab of each SEO element
			throws IOException {
		reportStatus("Writing SEO Elements");
		LinkedList seoElements = reportConfig.results.getSeoElements();

		Iterator i = seoElements.iterator();
		while (i.hasNext()) {
			SeoElements seoElement = (SeoElements) i.next();
			List line = new LinkedList();
			line.add(seoElement.getLabel());
			csv.writeCsvRow(line);

			// add tabs
			String[] tabNames = seoElement.tabNames;
			int tabCount = tabNames.length;
			for (int t = 0; t < tabCount; t++) {
				String tabName = tabNames[t];
				String seName = seoElement.getLabel();
				// Each row shows the size of the results list for this tab as a share of the
				// element's own getUrlCount for the same tab.
				int urlCount = seoElement.getUrlCount(tabName);
				String description = seoElement.describe(tabName);
				writeSummaryRow(csv, tabName, reportConfig.results
						.getUrlList(seName, tabName).size(), urlCount,
						description);
			}
			csv.writer.newLine();
			// The Content section with large and low content page counts is printed only after the
			// Response Codes element.
			if (seoElement.getLabel().equals("Response Codes")) {
				line = new LinkedList();
				line.add("Content");
				csv.writeCsvRow(line);
				writeSummaryRow(csv, "Large Pages (Over 100kb)",
						largePageCount, pageCount, pageFilter
								.getDescription());
				writeSummaryRow(csv, "Low Content Pages (Under 300 Words)",
						lowContentCount, pageCount, pageFilter
								.getDescription());
				csv.writer.newLine();
			}
		}

	}

	/**
	 * Writes desc, count, count as a percentage of totalCount with two decimals, totalCount and
	 * compString: count 3 of 8 gives 37.50%. A totalCount of 0 throws nothing, because the
	 * division is done in double.
	 */
	private void writeSummaryRow(CsvWriter csv, String desc, int count,
			int totalCount, String compString)
			throws IOException {
		List line = new LinkedList();
		line.add(desc);
		line.add(Integer.toString(count));

		double percentage =
				(double) count / (double) totalCount * 100.0D;

		// Math.round on the percentage times 100, divided back by 100, keeps two decimals: 33.333
		// becomes 3333.3, rounds to 3333 and gives 33.33.
		percentage = (double) Math.round(percentage * 100.0D) / 100.0D;
		DecimalFormat df = new DecimalFormat("0.00");
		line.add(df.format(percentage) + "%");
		line.add(Integer.toString(totalCount));
		line.add(compString);
		csv.writeCsvRow(line);
	}
}
