package seo.spider.report;

import java.util.logging.Logger;

import seo.spider.sitemap.SiteMapWriter;
import seo.spider.spider.StateUpdateData;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.util.AppInfo;

/**
 * Runnable that writes the sitemap for the job's results to job.file. It reports start, completion
 * or failure through job.listener.
 */
public class SiteMapReport implements Runnable {

    private static final Logger logger = Logger.getLogger(SiteMapReport.class.getName());

	private final FileNameUtil job;

	private final String description;

    public SiteMapReport(FileNameUtil job) {
        this.job = job;
        this.description = "Writing SiteMap to " + this.job.file.getName();
    }

	@Override
	public void run() {
		try {
			// update UI
			job.listener.onStatus(new StateUpdateData(description));

			final StopWatch stopWatch = new StopWatch();
			stopWatch.mStartTime = System.currentTimeMillis();

			final SiteMapWriter siteMapWriter = new SiteMapWriter();
			siteMapWriter.writeSiteMap(this.job.results, this.job.file, this.job.listener, AppInfo.getDisplayName());

			final StopWatchResult result = stopWatch.getElapsed();

			// update UI with completed message
			this.job.listener.onComplete();

			logger.info("Completed writing sitemap in " + result);
		} catch (Exception e) {
			// handle exceptions
			logger.warning("Failed to write report " + e.toString());
			// Exceptions become an error state in the UI rather than escaping the thread that runs
			// this.
			this.job.listener.onError(new ErrorMessage(e.toString()));
		}
	}
}
