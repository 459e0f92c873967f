/*
 * Wraps a UrlLoadListener and turns each callback into a task posted with
 * SwingUtilities.invokeLater, so the caller returns at once and the task, holding this wrapper,
 * reaches delegate later.
 */
package seo.spider.ui;

import javax.swing.SwingUtilities;

import seo.spider.urllist.UrlLoadListener;

public final class SwingSpiderListener implements UrlLoadListener {

	UrlLoadListener delegate;

	public SwingSpiderListener(UrlLoadListener delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	public final void onStarted() {
		// The posted CrawlFinishedTask's run calls delegate.onStarted.
		SwingUtilities.invokeLater(new CrawlFinishedTask(this));
	}

	@Override
	public final void onLoaded(int count, String loadedUrls) {
		SwingUtilities.invokeLater(new StatusUpdateTask(this, count, loadedUrls));
	}

	@Override
	public final void onFailed(String message, String loadedUrls) {
		SwingUtilities.invokeLater(new ShowMessageTask(this, message, loadedUrls));
	}
}
