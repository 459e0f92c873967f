/*
 * Runs a crawl while it is in the active state. onEnter sets the JVM-wide authenticator and cookie
 * handler from this crawl's config, starts the stopwatch, schedules the first tick and starts
 * dispatching queued urls. Each fetched or robots-blocked url comes back through onLinksCollected
 * or onUrlBlocked, which update the queue and results, tell the listener, dispatch more urls, test
 * for completion and check memory. processQueue hands urls to UrlLinkCollector tasks while the
 * rate limit and the thread cap allow. The 500 ms tick re-runs dispatch and reports performance,
 * and lastCheckTime ties reportPerformance, onTick and scheduleTick together.
 */
package seo.spider.spider;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.LinkedList;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

import seo.spider.auth.SpiderAuthenticator;
import seo.spider.config.SpiderPerformanceConfig;
import seo.spider.data.SpiderURL;
import seo.spider.robots.RobotsFileQuery;
import seo.spider.robots.RobotsTarget;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;

public class ActiveState extends SpiderState {
	
	private static final Logger logger = Logger.getLogger(ActiveState.class.getName());
	// one timer thread serves the ticks of every crawl
	private static final Timer tickTimer = new Timer(true);
	
	/**
	 * The worker whose queue manager, results, monitor and listener every method here reads and
	 * changes.
	 */
	private SpiderWorker context;
	/**
	 * Copied from the crawl config once in the constructor, so a later config change does not
	 * alter the cap for this state.
	 */
	private int maxThreads;
	/**
	 * Time of the last performance report; it starts at construction time, so the first tick lands
	 * about 500 ms later.
	 */
	private long lastCheckTime;

	public ActiveState(SpiderHost host, SpiderWorker spiderWorker) {
		
		super(host, "SpiderActiveState");
		
		this.maxThreads = spiderWorker.startData.config.persistableState.mCrawlConfig.mMaxThreads;
		context = spiderWorker;
		
		lastCheckTime = System.currentTimeMillis();
		
	}

	/**
	 * Logs the status and elapsed time, dumps the active urls, then hands the actual stop to the
	 * worker pool as a StopSpiderTask rather than doing it on this thread.
	 */
	@Override
	public void pause()
	{
		final SpiderProgress status = context.queueManager.getStatus();
		logger.info("Stopping the spider of "
				+ joinUrlSummary(context.startData.urls)
				+ " status "
				+ status
				+ " after "
				+ context.monitor.mAverageStopWatch.getElapsed().toString());
		context.queueManager.logActiveUrls();
		controller.getWorkerPool().submit(new StopSpiderTask(controller, context));
	}

	@Override
	public void respider(ReSpiderData data) {
		
		// The urls leave the results and are queued for crawling again. removeUrls only drops them.
		context.startData.results.removeUrls(data.urls);
		context.queueManager.requeueDoneUrls(data.urls);

	}

	@Override
	public void removeUrls(ReSpiderData data) {
		
		context.startData.results.removeUrls(data.urls);
	}

	@Override
	public void debug() {
	
		context.queueManager.logActiveUrls();

	}

	@Override
	public void onEnter() {
		
		// The authenticator and the default CookieHandler are JVM-wide, so each entry resets them
		// from this crawl's config; with cookies off the default handler becomes null.
		if (context.startData.config.persistableState.mCrawlConfig.mRequestAuthentication)
		{
			SpiderAuthenticator.install();
		} 
		else
		{
			SpiderAuthenticator.uninstall();
		}
		
		CookieManager manager = context.startData.config.persistableState.mCrawlConfig.mAllowCookies ? context.startData.cookieManager : null;
		CookieHandler.setDefault(manager);

		notifyStatus();
		
		// onExit adds the time since this start to the stopwatch total.
		context.monitor.mAverageStopWatch.mStartTime = System.currentTimeMillis();
		
		// The tick is scheduled before dispatch, and checkCompletion runs last, so a crawl with
		// nothing waiting finishes at once.
		scheduleTick();
		
		processQueue();
		
		checkCompletion();
	}
	
	@Override
	public void onTick()
	{
		long currentTime = System.currentTimeMillis();
		// True once at least 500 ms have passed since the last report; with lastCheckTime 1000 and
		// now 1600, 600 >= 500, so it reports and resets the window.
		boolean reportTime = (currentTime - lastCheckTime) >= 500;
		
		if(reportTime)
		{
			reportPerformance();
		}
		
		// The timer task fires once, so the next tick exists only because this call schedules it.
		scheduleTick();
		
		processQueue();
	}
	
	@Override
	public void onExit()
	{
		final StopWatch stopWatch = context.monitor.mAverageStopWatch;
		stopWatch.mPreviouslyElapsedTime += System.currentTimeMillis() - stopWatch.mStartTime;
	}

	private void checkMemoryAndReport()
	{
		
		// Memory is checked only while pause-on-high-memory is on and no low-memory notice has
		// been sent yet.
		if (context.startData.config.persistableState.mCrawlConfig.mPauseOnHighMemoryUsage && !context.lowMemoryReported)
		{
			int percentUsed = context.memoryMonitor.getCurrentMemoryUsage();
			// Above 85 percent, lowMemoryReported is set and the listener is told once. The flag blocks
			// repeat notices.
			if (percentUsed > 85)
			{
				context.lowMemoryReported = true;
				context.startData.listener.onLowMemory();
				logger.info("Memory above safe limit (85)%, sending low memory indication.");
			}
		}

		// Runs when the done count is a multiple of 1000 (0, 1000, 2000 …) and the crawl is not
		// finished.
		if (context.queueManager.getDoneCount() % 1000 == 0 && !context.queueManager.isFinished())
		{
			/* Report intermediate state. */
			final SpiderProgress status = context.queueManager.getStatus();
			final SpiderPerformance performance = context.monitor.getPerformance();
			final StopWatchResult elapsedTime = context.monitor.mAverageStopWatch.getElapsed();
			// The urls left over the rate, cast to long before the multiply, so it is truncated
			// first. 43 / 10 = 4.3 becomes 4, then 4000.
			final StopWatchResult etc = new StopWatchResult((long) (status.getActiveAndWaiting() / performance.mAverageUrlsPerSecond) * 1000L);
			logger.info("Crawl update: " + status + " " + performance + " in " + elapsedTime + ", " + context.memoryMonitor + ", estimated time remaining " + etc);
		}
	}

	@Override
	public void onLinksCollected(SpiderURL page, LinkedList linksFromQueuedPage) {
		
		// Integer division selects 500 to 599, e.g. 503 / 100 = 5.
		final boolean isServerError = (page.mResponseCode/100 == 5);
		// A 5xx page is retried while its crawl count is at most the configured maximum; with a
		// maximum of 2, a count of 3 goes to the else branch and is recorded.
		if (isServerError && page.mCrawlCount <= context.startData.config.persistableState.mCrawlConfig.mMax5xxRetries)
		{
			logger.info("Received response code "
    				+ page.mResponseCode
    				+ " for '"
    				+ page.mUrl
    				+ "' performing retry "
    				+ page.mCrawlCount
    				+ " of "
    				+ context.startData.config.persistableState.mCrawlConfig.mMax5xxRetries);

			// A retried page is marked done and then requeued; its links are not queued and it is
			// not added to the results.
			context.queueManager.markDone(page);
			context.queueManager.requeueDoneUrl(page);			
		}
		else
		{
			// Links are queued one level deeper than the page, with the page url passed along,
			// before the page is marked done and stored.
			context.queueManager.addUrls(linksFromQueuedPage, 
					page.mLevel + 1, page.mUrl);
			context.queueManager.markDone(page);
			context.startData.results.addUrl(
					page, false);			
		}
		
		// A finished url frees a slot, so dispatch runs again before the completion check.
		notifyStatus();
		
		processQueue();
		
		checkCompletion();
		
		checkMemoryAndReport();
	}

	private void notifyStatus() {
		final SpiderProgress status = context.queueManager.getStatus();
		context.startData.listener.onStatusUpdate(status);	
	}

	@Override
	public void onUrlBlocked(SpiderURL spiderUrl) {
		
		// A blocked url counts as done and as uncrawled in the results, and no links are queued
		// from it.
		context.queueManager.markDone(spiderUrl);
		context.startData.results.recordUncrawledUrl();
		
		notifyStatus();
		
		processQueue();
		
		checkCompletion();
		
		checkMemoryAndReport();
		
	}
	
	/**
	 * The delay is whatever remains of the 500 ms window since the last report; a report 200 ms
	 * ago gives 300 ms.
	 */
	private void scheduleTick()
	{
		long windowSize = 500;
		long msSinceLastCheck = System.currentTimeMillis() - lastCheckTime;
		long timeTillNextCheck = windowSize - msSinceLastCheck;
		tickTimer.schedule(new PeriodicSubmitTask(controller), timeTillNextCheck);
	}
	
	/**
	 * Dequeues and dispatches until the queue is empty, the rate limit is exceeded or the active
	 * count reaches maxThreads.
	 */
	private final void processQueue()
	{
		final QueueManager queueManager = context.queueManager;
		
		while(queueManager.hasWaitingUrls())
		{	
			SpiderPerformanceConfig perfConfig = context.startData.config.persistableState.mPerformanceConfig;
			SpiderPerformanceMonitor perf = context.monitor;
			// measure the current rate without keeping the sample changes
			final LinkedList savedSamples = new LinkedList();
			savedSamples.addAll(perf.mSamples);
			perf.updateSamples();
			double currentReqPerSec = perf.getCurrentRequestsPerSecond();
			perf.mSamples = savedSamples;
				
			boolean performanceAllows = true;

			if(perfConfig.mLimitPerformance)
			{
				// With a limit of 5 requests per second, a current rate of 5.0 still dispatches
				// and 5.1 ends the loop.
				performanceAllows = currentReqPerSec <= perfConfig.mUrlRequestsPerSecond;
			}			

			if(performanceAllows && queueManager.getActiveCount() < maxThreads)
			{

				QueuedURLData next = queueManager.dequeueNext();
				final SpiderURL spiderUrl = next.spiderUrl;
				// Scope is built per url from the root url it was queued under.
				UrlScope scope = new UrlScope(context.startData.config.persistableState.mInteralURLConfig, next.root);
				final UrlLinkCollector collector = 
						new UrlLinkCollector(scope, context.startData.config,
								context.startData.pool, spiderUrl, controller.getUrlQueue());
				final ExecutorService executor = controller.getCachedPool();

				// With robots ignored, the collector goes straight to the cached pool; otherwise
				// the robots handler gets a query for the url whose target holds the executor and
				// the collector.
				if (context.startData.config.persistableState.mCrawlConfig.mIgnoreRobots)
				{
					executor.submit(collector);
				} 
				else
				{
					final RobotsTarget target = 
							new RobotsTarget(executor, collector);
					RobotsFileQuery query = 
							new RobotsFileQuery(spiderUrl.mUrl, target);
					context.robotsHandler.handle(query);
				}
				
				// The count and samples change at dispatch, not at completion, so the measured
				// rate counts requests started.
				perf.mTotalUrlsSpidered++;
				
				perf.updateSamples();
				
				reportPerformance();
			} 
			else
			{
				break;
			}
		}
		
	}
	
	/**
	 * Called after every url event; when the queue manager reports finished, the listener is told
	 * and a CompleteSpiderTask goes to the worker pool.
	 */
	private final void checkCompletion()
	{
		if (context.queueManager.isFinished())
		{
			logger.info("Completed the spider of "
					+ joinUrlSummary(context.startData.urls)
					+ " in "
					+ context.monitor.mAverageStopWatch.getElapsed().toString()
					+ ", "
					+ context.memoryMonitor);

			context.startData.listener.onCompleted();
			controller.getWorkerPool().submit(new CompleteSpiderTask(controller, context));
		}
	}

	/**
	 * Sends the current performance figures to the listener.
	 */
	private void reportPerformance() {
		
		SpiderPerformance performance = context.monitor.getPerformance();		
		context.startData.listener.onPerformanceUpdate(performance);
		// Restarts the 500 ms window used by onTick and scheduleTick.
		lastCheckTime = System.currentTimeMillis();
		
	}

}
