package seo.spider.ui;

import javax.swing.JOptionPane;

import seo.spider.report.ErrorMessage;

/**
 * Shows an error dialog if there is an error exporting.
 * 
 */
final class ExportErrorDisplay implements Runnable {

	private SwingReportListener owner;
	private ErrorMessage error;

	ExportErrorDisplay(final SwingReportListener swingReportListener, final ErrorMessage errorMessage) {
		this.owner = swingReportListener;
		this.error = errorMessage;
	}

	/**
	 * @See {@link java.lang.Runnable#run()}
	 */
	@Override
	public final void run() {
		// The progress dialog is closed before the blocking error message appears.
		this.owner.progressDialog.dialog.dispose();
		JOptionPane.showMessageDialog(null, this.error.message, "Export Failed", JOptionPane.ERROR_MESSAGE);
	}

}
