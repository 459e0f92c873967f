/*
 * Runnable that disposes the owner's progress dialog when run; the caller picks the thread.
 */
package seo.spider.ui;

final class WindowDisposer implements Runnable {

	private SwingReportListener owner;

	WindowDisposer(final SwingReportListener owner) {
		this.owner = owner;
	}

	/**
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		this.owner.progressDialog.dialog.dispose();
	}

}
