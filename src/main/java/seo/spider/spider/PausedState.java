package seo.spider.spider;

import java.io.File;
import java.util.LinkedList;
import java.util.logging.Logger;

import seo.spider.data.SpiderData;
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
		RobotsQueryHandler crawlEngine = SpiderFactory.createCrawlEngine(start.config);
		QueueManager queueManger = new QueueManager(start.urls, start.config);
		SpiderWorker worker = new SpiderWorker(start, crawlEngine, queueManger);

		ActiveState activeState = new ActiveState(controller, worker);
		controller.setState(activeState);
	}

	@Override
	public final void onPause() {
		String joinUrlSummary = joinUrlSummary(worker.controller.urls);
		SpiderProgress status = worker.queueManager.getStatus();
		logger.info("Resuming the spider of " + joinUrlSummary + " status " + status);
		worker.queueManager.logActiveUrls();
		controller.setState(new ActiveState(controller, worker));
	}

	@Override
	public final void handleResult(ReSpiderData spiderResultHTML) {
		worker.controller.results.addUrls(spiderResultHTML.urls);
		worker.queueManager.requeueDoneUrls(spiderResultHTML.urls);

		controller.setState(new ActiveState(controller, worker));
	}

	@Override
	public final void handleError(ReSpiderData error) {
		worker.controller.results.addUrls(error.urls);
	}

	@Override
	public final void loadState(ReadFromDiskData data) {
		ReadingStateFromDiskState readingStateFromDiskState = new ReadingStateFromDiskState(controller, data);
		controller.setState(readingStateFromDiskState);
	}

	@Override
	public final void pause() {
		logger.info("Spider paused.");
	}

	@Override
	public final void saveState(File file) {
		SavingState writeState = new SavingState(controller, worker, file);
		controller.setState(writeState);
	}

	@Override
	public final void onUrlQueued(SpiderURL mUrl, LinkedList mLinks) {
		worker.queueManager.requeueUrl((SpiderData) mUrl);
	}

	@Override
	public final void onUrlDone(SpiderURL url) {
		worker.queueManager.requeueUrl((SpiderData) url);
	}

}
