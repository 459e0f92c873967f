package seo.spider.ui;

/**
 * Send a message to the EDT
 *
 */
final class ShowMessageTask implements Runnable {

	private SwingSpiderListener target;
	private String title;
	private String message;

	ShowMessageTask(SwingSpiderListener target, String title, String message) {
		super();
		this.target = target;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		// Runs on the EDT and goes straight to the wrapped listener, so the message is not posted
		// again.
		target.delegate.onFailed(title, message);
	}

}
