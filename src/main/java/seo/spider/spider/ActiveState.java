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

/**
 * State of a running crawl: dispatches queued urls, records results, reports progress and detects
 * completion.
 */
public class ActiveState extends SpiderState {
	
	private static final Logger logger = Logger.getLogger(ActiveState.class.getName());
	// one timer thread serves the ticks of every crawl
	private static final Timer tickTimer = new Timer(true);
	
	private SpiderWorker context;
	private int maxThreads;
	private long lastCheckTime;

	public ActiveState(SpiderHost host, SpiderWorker spiderWorker) {
		
		super(host, "SpiderActiveState");
		
		// The thread cap is read once here. Later config changes do not reach this state.
		this.maxThreads = spiderWorker.controller.config.persistableState.mCrawlConfig.mMaxThreads;
		context = spiderWorker;
		
		lastCheckTime = System.currentTimeMillis();
		
	}

	/**
	 * Logs the current status and the active urls, then submits StopSpiderTask to the host.
	 */
	@Override
	public void resume()
	{
		final SpiderProgress status = context.queueManager.getStatus();
		logger.info("Stopping the spider of "
				+ joinUrlSummary(context.controller.urls)
				+ " status "
				+ status
				+ " after "
				+ context.monitor.mAverageStopWatch.getElapsed().toString());
		context.queueManager.logActiveUrls();
		controller.getWorkerPool().submit(new StopSpiderTask(controller, context));
	}

	@Override
	public void handleResult(ReSpiderData data) {
		
		// The urls leave the results and are queued for crawling again. handleError only drops them.
		context.controller.results.addUrls(data.urls);
		context.queueManager.requeueDoneUrls(data.urls);

	}

	@Override
	public void handleError(ReSpiderData data) {
		
		context.controller.results.addUrls(data.urls);
	}

	@Override
	public void pause() {
	
		context.queueManager.logActiveUrls();

	}

	@Override
	public void stop() {
		
		// Authenticator and CookieHandler defaults are process-wide. They are set here, before
		// processQueue dispatches any fetch.
		if (context.controller.config.persistableState.mCrawlConfig.mRequestAuthentication)
		{
			SpiderAuthenticator.install();
		} 
		else
		{
			SpiderAuthenticator.uninstall();
		}
		
		CookieManager manager = context.controller.config.persistableState.mCrawlConfig.mAllowCookies ? context.controller.cookieManager : null;
		CookieHandler.setDefault(manager);

		notifyStatus();
		
		// logExit adds the time since this start to the stopwatch total.
		context.monitor.mAverageStopWatch.mStartTime = System.currentTimeMillis();
		
		scheduleTick();
		
		processQueue();
		
		checkCompletion();
	}
	
	@Override
	public void onEnter()
	{
		long currentTime = System.currentTimeMillis();
		// 500 ms is the same reporting window that scheduleTick uses.
		boolean reportTime = (currentTime - lastCheckTime) >= 500;
		
		if(reportTime)
		{
			reportPerformance();
		}
		
		scheduleTick();
		
		processQueue();
	}
	
	@Override
	public void logExit()
	{
		final StopWatch stopWatch = context.monitor.mAverageStopWatch;
		// Accumulates run time across enter and exit. mStartTime must have been set on entry.
		stopWatch.mPreviouslyElapsedTime += System.currentTimeMillis() - stopWatch.mStartTime;
	}

	private void checkMemoryAndReport()
	{
		
		if (context.controller.config.persistableState.mCrawlConfig.mPauseOnHighMemoryUsage && !context.stopped)
		{
			int percentUsed = context.state.getCurrentMemoryUsage();
			// Above 85 percent, stopped is set and the listener is told once. The flag blocks
			// repeat notices.
			if (percentUsed > 85)
			{
				context.stopped = true;
				context.controller.listener.onLowMemory();
				logger.info("Memory above safe limit (85)%, sending low memory indication.");
			}
		}

		// Logs every 1000 done urls while the crawl is unfinished, including when the done count
		// is 0.
		if (context.queueManager.getDoneCount() % 1000 == 0 && !context.queueManager.isFinished())
		{
			/* Report intermediate state. */
			final SpiderProgress status = context.queueManager.getStatus();
			final SpiderPerformance performance = context.monitor.getPerformance();
			final StopWatchResult elapsedTime = context.monitor.mAverageStopWatch.getElapsed();
			// The urls left over the rate, cast to long before the multiply, so it is truncated
			// first. 43 / 10 = 4.3 becomes 4, then 4000.
			final StopWatchResult etc = new StopWatchResult((long) (status.getActiveAndWaiting() / performance.mAverageUrlsPerSecond) * 1000L);
			logger.info("Crawl update: " + status + " " + performance + " in " + elapsedTime + ", " + context.state + ", estimated time remaining " + etc);
		}
	}

	@Override
	public void onUrlQueued(SpiderURL spider, LinkedList linksFromQueuedPage) {
		
		// Integer division maps 500 to 599 onto 5. For example, 503 / 100 = 5.
		final boolean isServerError = (spider.mResponseCode/100 == 5);
		if (isServerError && spider.mCrawlCount <= context.controller.config.persistableState.mCrawlConfig.mMax5xxRetries)
		{
			logger.info("Received response code "
    				+ spider.mResponseCode
    				+ " for '"
    				+ spider.mUrl
    				+ "' performing retry "
    				+ spider.mCrawlCount
    				+ " of "
    				+ context.controller.config.persistableState.mCrawlConfig.mMax5xxRetries);

			// The url is marked done first, because requeueDoneUrl puts back a done url. Its links
			// are not added.
			context.queueManager.markDone(spider);
			context.queueManager.requeueDoneUrl(spider);			
		}
		else
		{
			// The page's links are queued one level deeper, before the page itself is marked done.
			context.queueManager.addUrls(linksFromQueuedPage, 
					spider.mLevel + 1, spider.mUrl);
			context.queueManager.markDone(spider);
			context.controller.results.addUrl(
					spider, false);			
		}
		
		// After every page: notify status, dispatch more urls, check for completion, then check
		// memory.
		notifyStatus();
		
		processQueue();
		
		checkCompletion();
		
		checkMemoryAndReport();
	}

	private void notifyStatus() {
		final SpiderProgress status = context.queueManager.getStatus();
		context.controller.listener.onStatusUpdate(status);	
	}

	@Override
	public void onUrlDone(SpiderURL spiderUrl) {
		
		// A url finished without link collection is marked done and counted as uncrawled.
		context.queueManager.markDone(spiderUrl);
		context.controller.results.recordUncrawledUrl();
		
		notifyStatus();
		
		processQueue();
		
		checkCompletion();
		
		checkMemoryAndReport();
		
	}
	
	/**
	 * Fires one PeriodicSubmitTask when the 500 ms window ends. If the last report was 120 ms ago,
	 * it fires in 380 ms.
	 */
	private void scheduleTick()
	{
		long windowSize = 500;
		long msSinceLastCheck = System.currentTimeMillis() - lastCheckTime;
		long timeTillNextCheck = windowSize - msSinceLastCheck;
		tickTimer.schedule(new PeriodicSubmitTask(controller), timeTillNextCheck);
	}
	
	private final void processQueue()
	{
		final SpiderWorker context = this.context;
		final QueueManager queueManager = context.queueManager;
		
		while(queueManager.hasWaitingUrls())
		{	
			SpiderPerformanceConfig perfConfig = context.controller.config.persistableState.mPerformanceConfig;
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
				// With the limit on, dispatch stops once the current rate is above the configured
				// rate.
				performanceAllows = currentReqPerSec <= perfConfig.mUrlRequestsPerSecond;
			}			

			// If either limit blocks, the loop ends and the remaining urls wait for the next tick
			// or event.
			if(performanceAllows && queueManager.getActiveCount() < maxThreads)
			{

				QueuedURLData next = queueManager.dequeueNext();
				final SpiderURL spiderUrl = next.spiderUrl;
				final String  originHostName = next.root;
				// Scope is built per url from the root host it was queued under.
				UrlScope urlFilter = new UrlScope(context.controller.config.persistableState.mInteralURLConfig, originHostName);
				final UrlLinkCollector fetchDataTask = 
						new UrlLinkCollector(urlFilter, context.controller.config,
								context.controller.pool, spiderUrl, controller.getUrlQueue());
				final ExecutorService executor = controller.getCachedPool();

				// With robots ignored, the fetch goes straight to the executor. Otherwise the task
				// and executor travel with the robots query in RobotsTarget.
				if (context.controller.config.persistableState.mCrawlConfig.mIgnoreRobots)
				{
					executor.submit(fetchDataTask);
				} 
				else
				{
					final RobotsTarget callback = 
							new RobotsTarget(executor, fetchDataTask);
					RobotsFileQuery query = 
							new RobotsFileQuery(spiderUrl.mUrl, callback);
					context.robot.handle(query);
				}
				
				// Counted at dispatch, not at completion.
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
	
	private final void checkCompletion()
	{
		if (context.queueManager.isFinished())
		{
			logger.info("Completed the spider of "
					+ joinUrlSummary(context.controller.urls)
					+ " in "
					+ context.monitor.mAverageStopWatch.getElapsed().toString()
					+ ", "
					+ context.state);

			// The listener is notified before CompleteSpiderTask is submitted.
			context.controller.listener.onCompleted();
			controller.getWorkerPool().submit(new CompleteSpiderTask(controller, context));
		}
	}

	private void reportPerformance() {
		
		SpiderPerformance performance = context.monitor.getPerformance();		
		context.controller.listener.onPerformanceUpdate(performance);
		// Restarts the 500 ms window used by onEnter and scheduleTick.
		lastCheckTime = System.currentTimeMillis();
		
	}

}
