package seo.spider.spider;

/**
 * Moves the host to the idle state when the queue is done. The worker is kept so the crawl can
 * still be saved or re-spidered.
 */
public final class CompleteSpiderTask implements Runnable {

	private SpiderHost controller;
	private SpiderWorker worker;

	public CompleteSpiderTask(SpiderHost controller, SpiderWorker worker) {
		this.controller = controller;
		this.worker = worker;
	}

	@Override
	public final void run() {
		controller.setState(new IdleState(controller, worker));
	}
}
