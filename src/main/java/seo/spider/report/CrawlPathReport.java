package seo.spider.report;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import seo.spider.csv.CsvWriter;
import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.spider.StateUpdateData;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;

/**
 * Writes a CSV report that walks back from the entry stored under job.name towards level 0, one
 * level per pass, listing only inlinks that come from exactly one level up.
 */
public class CrawlPathReport implements Runnable {

    private static final Logger logger = Logger.getLogger(CrawlPathReport.class.getName());

	private final MemoryStats job;

	private final String description;

    /**
     * Counts finished passes. The progress message shows maxLevel minus this value.
     */
    private int currentLevel;
    /**
     * Stays -1 until the first target found in the store sets it. If the start entry is missing,
     * the single pass reports level -1.
     */
    private int maxLevel;

    public CrawlPathReport(MemoryStats job) {
        this.job = job;
        this.description = "Writing crawl path report to " + this.job.file.getName();

        this.currentLevel = 0;
        this.maxLevel = -1;
    }

	@Override
	public void run() {
		try {
			// update UI
            this.job.listener.onStatus(new StateUpdateData(this.description));

			final StopWatch stopWatch = new StopWatch();
			stopWatch.mStartTime = System.currentTimeMillis();

			// open the csv file
			final CsvWriter csvWriter = new CsvWriter(this.job.file.getAbsolutePath());
			csvWriter.writeBomLine("Crawl Path Report for " + this.job.name);

			// write header
			final List<String> columns = new LinkedList<>();
			columns.add("Level");
			columns.add("Type");
			columns.add("Source");
			columns.add("Destination");
			columns.add("Alt Text");
			columns.add("Anchor");
			columns.add("Status Code");
			columns.add("Status");
			columns.add("Follow");
			// Nine header columns; writeLinkRow must add exactly nine values in this same order.
			csvWriter.writeCsvRow(columns);

            // iterate through each level of our results
			writeLevels(csvWriter);

			// close
			csvWriter.close();

			final StopWatchResult result = stopWatch.getElapsed();

			// update UI with completed message
			this.job.listener.onComplete();

			logger.info("Completed crawl path report for " + this.job.name + " in " + result);
		} catch (Exception e) {
			// handle exceptions
			logger.warning("Failed to write crawl path report for " + this.job.name + ", " + e.toString());
			// Any failure, including an I/O error partway through the file, ends as an error state
			// in the UI instead of escaping the worker thread.
			this.job.listener.onError(new ErrorMessage(e.toString()));
		}

	}

	/**
	 * Write all the inlinks for the url (at SpiderUrl level), add the source links to the sourceLinks to be used
	 * to generate the next level
	 *
	 * @param sourceLinks to be set up during the calculations for the next level (so will be empty in)
	 */
	private void writeInlinks(
		final CsvWriter csvWriter,
		final String url,
		final Set<String> sourceLinks,
		final SpiderURL spiderUrl,
		final int level
	) throws IOException {

		// Here level is the level a source must be stored at for its link to be written. Sources
		// that match are collected into sourceLinks.
		for (final HyperLink link : spiderUrl.getInlinks()) {
			writeLinkRow(csvWriter, url, sourceLinks, level, "HREF", link.source, link.destination, link.altText, link.linkText, link.follow ? "true" : "false");
		}

		for (final CSSLink link : spiderUrl.getCssInlinks()) {
			writeLinkRow(csvWriter, url, sourceLinks, level, "CSS", link.mSource, link.mDestination ,"", "", "");
		}

		for (final Image link : spiderUrl.getImageInlinks()) {
			writeLinkRow(csvWriter, url, sourceLinks, level, "IMG", link.source, link.destination, link.altText, "", "");
		}

		for (final JSLink link : spiderUrl.getJsInlinks()) {
			writeLinkRow(csvWriter, url, sourceLinks, level, "JS", link.mSource, link.mDestination , "", "", "");
		}

		for (final SWFLink link : spiderUrl.getSwfInlinks()) {
			writeLinkRow(csvWriter, url, sourceLinks, level, "SWF", link.mSource, link.mDestination, "", "", "");
		}
	}

	/**
	 * Writes a row only when the source is stored at exactly level, so each destination keeps only
	 * its shortest-path parents. A destination with no stored entry gets blank status columns. A
	 * matched source goes into destLinks and becomes a target of the next pass; duplicates
	 * collapse in the set.
	 */
	private void writeLinkRow(final CsvWriter csvWriter, final String url, final Set<String> destLinks, final int level, final String type, final String source, final String destination, final String alt, final String linkText, final String follow) throws IOException {

		boolean inlinkAtRightLevel = false;

		{
			// only report the link if its source is at the level we are looking for,
			// so the report stays a shortest path tree

			final SpiderURL spiderSourceURL = this.job.results.getResults().pages.get(source);
			// Sources absent from the store are logged and skipped, not written.
			if (spiderSourceURL != null) {

				// check we are at the right level
				if (spiderSourceURL.mLevel == level) {
					inlinkAtRightLevel = true;
                } else {
					logger.fine(source + " at wrong level("+spiderSourceURL.mLevel+") looking for("+level+") for "+ url +"  ignorning");
                }
			} else {
				logger.warning("Unable to find SpiderURL for"+source+" when crawl path reporting on "+ url);
			}

		}


		// if we found an inlink at the right level, then output it
		if (inlinkAtRightLevel) {
			final List<String> columns = new LinkedList<>();
			columns.add(Integer.toString(level));
			columns.add(type);
			columns.add(source);
			columns.add(destination);
			columns.add(alt);
			columns.add(linkText);

			final SpiderURL dest = this.job.results.getResults().pages.get(destination);
			if (dest == null) {
				columns.add("");
				columns.add("");
			} else {
				columns.add(Integer.toString(dest.mResponseCode));
				columns.add(dest.mResponseMessage);
			}

			columns.add(follow);
			csvWriter.writeCsvRow(columns);

			// add the source to be used for the next level
			destLinks.add(source);
		}
	}


	/**
	 * Breadth-first walk: each pass turns its targets into the set of their sources one level
	 * lower. Sources are always exactly one level lower, so the loop ends after at most start
	 * level + 1 passes. For a start at level 3 there are passes for levels 3, 2, 1 and 0, and each
	 * pass is followed by a blank line.
	 */
	private void writeLevels(final CsvWriter csvWriter) throws IOException {

        Set<String> targets = new HashSet<>();
        targets.add(this.job.name);

			// keep processing till we have found all the level
			while (targets.size() > 0) {

				final Set<String> sourceLinkes = new HashSet<>();

				// write rows for each UrlTarget
				for (final String target : targets) {

					final HashSet<String> destLinks = new HashSet<>();
					final SpiderURL spiderUrl = this.job.results.getResults().pages.get(target);

					if (spiderUrl != null) {

						// Only the first target found sets this, and on the first pass that is the
						// start entry.
						if (this.maxLevel == -1) {
							this.maxLevel = spiderUrl.mLevel;
						}

						// A level-0 target writes no rows and adds no sources, which empties the
						// next target set and ends the walk.
						if (spiderUrl.mLevel > 0) {
							// this is not a root level URL, so lets write all the links
							final int linkLevel = spiderUrl.mLevel - 1;
							logger.fine("Looking for inlinks at level "+linkLevel+" for url " + target);
							writeInlinks(csvWriter, target, destLinks, spiderUrl, linkLevel);

						} else {
							logger.fine("Found a root url, ie at level 0 " + target);
                        }

					} else {
						logger.warning("Target URL not found in results " + target);
					}

					// Merging the per-target sets means a source shared by several targets is
					// expanded only once in the next pass.
					sourceLinkes.addAll(destLinks);
				}

                // write a blank line to signal the next level on the output
                csvWriter.writer.newLine();

                // move to the next level
                targets = sourceLinkes;

                // updated UI
				final String msg = "Found all inlinks for level " + (this.maxLevel - this.currentLevel);
				// Incremented after the message is built, so the message names the level that has
				// just finished.
				this.currentLevel++;
				this.job.listener.onStatus(new StateUpdateData(msg, this.currentLevel, this.maxLevel));
			}


	}
}
