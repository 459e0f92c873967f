/*
 * Turns each report-writer callback into a task posted with SwingUtilities.invokeLater, so
 * callbacks from writer threads touch the progress dialog only on the Swing event thread.
 */
package seo.spider.ui;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import seo.spider.report.ErrorMessage;
import seo.spider.report.ReportListener;
import seo.spider.spider.StateUpdateData;

public final class SwingReportListener implements ReportListener {

	ProgressDialog progressDialog;

	public SwingReportListener(Frame owner) {
		super();
		// The dialog is made at construction, before any callback can arrive; one listener, and so
		// one dialog, serves a single report.
		progressDialog = new ProgressDialog(owner, "Writing Report");
	}

	@Override
	public final void onComplete() {
		SwingUtilities.invokeLater(new WindowDisposer(this));
	}

	@Override
	public final void onError(ErrorMessage message) {
		SwingUtilities.invokeLater(new ExportErrorDisplay(this, message));
	}

	@Override
	public final void onStatus(StateUpdateData status) {
		SwingUtilities.invokeLater(new StateUpdateNotifier(this, status));
	}
}
