package seo.spider.spider;

/**
 * Moves the host to the paused state, keeping the worker so the crawl can resume.
 */
public final class StopSpiderTask implements Runnable {

	private SpiderHost controller;
	private SpiderWorker worker;

	public StopSpiderTask(SpiderHost controller, SpiderWorker worker) {
		this.controller = controller;
		this.worker = worker;
	}

	@Override
	public final void run() {
		controller.setState(new PausedState(controller, worker));
	}
}
