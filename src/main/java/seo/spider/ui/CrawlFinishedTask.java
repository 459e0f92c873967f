package seo.spider.ui;

/**
 * Class to encapsulate action to send to EDT.
 *
 */
final class CrawlFinishedTask implements Runnable {

	private SwingSpiderListener delegate;

	CrawlFinishedTask(SwingSpiderListener delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	public final void run() {
		// Runs on the EDT. It calls the wrapped listener directly, because calling the Swing
		// wrapper would only post the task again.
		delegate.delegate.onStarted();
	}

}
