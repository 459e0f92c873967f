/*
 * Spider state for a paused crawl that keeps the worker, whose queue and results survive the
 * pause. Start, resume, respider, load and save all hand the controller a new state. Starting
 * builds a fresh worker from the start data. Resume and respider reuse the paused worker and
 * switch to ActiveState. Links or blocked notices that arrive while paused put their URL back on
 * the queue instead of processing it.
 */
package seo.spider.spider;

import java.io.File;
import java.util.LinkedList;
import java.util.logging.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.robots.RobotsQueryHandler;

public class PausedState extends SpiderState {

	private static final Logger logger = Logger.getLogger(PausedState.class.getName());
	private SpiderWorker worker;

	public PausedState(SpiderHost controller, SpiderWorker worker) {
		super(controller, "SpiderPausedState");
		this.worker = worker;
	}

	@Override
	public final void startSpider(SpiderStartData start) {
		logger.info("Starting to spider " + joinUrlSummary(start.urls));
		logger.info("Config " + start.config.toString());
		RobotsQueryHandler robotsHandler = SpiderFactory.createRobotsHandler(start.config);
		// A new crawl discards the paused worker, so only this new queue and robots handler carry
		// on.
		QueueManager queueManager = new QueueManager(start.urls, start.config);
		SpiderWorker newWorker = new SpiderWorker(start, robotsHandler, queueManager);

		controller.setState(new ActiveState(controller, newWorker));
	}

	@Override
	public final void resume() {
		logger.info("Resuming the spider of " + joinUrlSummary(worker.startData.urls) + " status " + worker.queueManager.getStatus());
		worker.queueManager.logActiveUrls();
		controller.setState(new ActiveState(controller, worker));
	}

	@Override
	public final void respider(ReSpiderData data) {
		// Old results for these URLs are dropped before the same URLs are requeued, and then
		// crawling resumes with the existing worker.
		worker.startData.results.removeUrls(data.urls);
		worker.queueManager.requeueDoneUrls(data.urls);

		controller.setState(new ActiveState(controller, worker));
	}

	@Override
	public final void removeUrls(ReSpiderData data) {
		worker.startData.results.removeUrls(data.urls);
	}

	@Override
	public final void loadState(ReadFromDiskData data) {
		controller.setState(new ReadingStateFromDiskState(controller, data));
	}

	@Override
	public final void debug() {
		logger.info("Spider paused.");
	}

	@Override
	public final void saveState(File file) {
		controller.setState(new SavingState(controller, worker, file));
	}

	@Override
	public final void onLinksCollected(SpiderURL url, LinkedList links) {
		// The collected links are not used while paused; only the URL itself goes back on the
		// queue.
		worker.queueManager.requeueUrl(url);
	}

	@Override
	public final void onUrlBlocked(SpiderURL url) {
		worker.queueManager.requeueUrl(url);
	}

}
