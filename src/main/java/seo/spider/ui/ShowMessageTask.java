/*
 * Carries a failure message and the loaded-url text to the wrapped listener's onFailed, run when
 * posted to the Swing event thread.
 */
package seo.spider.ui;

/**
 * Send a message to the EDT
 *
 */
final class ShowMessageTask implements Runnable {

	private SwingSpiderListener target;
	private String message;
	private String loadedUrls;

	ShowMessageTask(SwingSpiderListener target, String message, String loadedUrls) {
		super();
		this.target = target;
		this.message = message;
		this.loadedUrls = loadedUrls;
	}

	@Override
	public final void run() {
		target.delegate.onFailed(message, loadedUrls);
	}

}
