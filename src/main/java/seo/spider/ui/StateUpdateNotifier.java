/*
 * Runnable that hands one StateUpdateData to the owner's progress dialog when run; the caller
 * picks the thread.
 */
package seo.spider.ui;

import seo.spider.spider.StateUpdateData;

final class StateUpdateNotifier implements Runnable {

	private SwingReportListener listener;
	private StateUpdateData data;

	StateUpdateNotifier(final SwingReportListener owner, final StateUpdateData data) {
		this.listener = owner;
		this.data = data;
	}

	/**
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// The data captured at construction is passed on unchanged.
		this.listener.progressDialog.update(this.data);
	}
}
