package seo.spider.spider;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import seo.spider.config.SpiderConfig;
import seo.spider.results.ResultsStore;

/** What the UI hears of a crawl, through the same EDT wrapper. */
public final class CrawlEvents implements SpiderListener {
	final Semaphore completed = new Semaphore(0);
	final Semaphore loaded = new Semaphore(0);
	final Semaphore saved = new Semaphore(0);
	volatile SpiderProgress progress;

	/** Crawls the urls with a controller made as the program makes it, and waits until it is idle. */
	public static void crawl(ResultsStore results, SpiderConfig config, List<String> urls) throws Exception {
		CrawlEvents events = new CrawlEvents();
		SpiderController.create().startSpider(new SpiderStartData(results, config, urls, new EdtObserver(events)));
		await(events.completed);
		// the listener hears of the end just before the controller goes idle
		Thread.sleep(300);
	}

	static void await(Semaphore semaphore) throws InterruptedException {
		assertTrue("timed out", semaphore.tryAcquire(30, TimeUnit.SECONDS));
	}

	public void onStatusUpdate(SpiderProgress statusData) {
		progress = statusData;
	}

	public void onPerformanceUpdate(SpiderPerformance lastPerformanceData) {
	}

	public void onLowMemory() {
	}

	public void onCompleted() {
		completed.release();
	}

	public void onLoadCompleted(SpiderFlag state) {
		loaded.release();
	}

	public void onLoadFailed(SpiderFactory failure) {
		throw new AssertionError("load failed: " + failure.message);
	}

	public void onSaveCompleted(SpiderHelper myHelper) {
		saved.release();
	}

	public void onSeedUrlsRestored(UrlList spiderResults) {
	}

	public void onSaveFailed(ErrorUpdateData log) {
		throw new AssertionError("save failed: " + log.message);
	}

	public void onFileProgress(StateUpdateData data) {
	}
}
