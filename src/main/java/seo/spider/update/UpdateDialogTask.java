/*
 * Runs on the Swing event thread, shows a yes/no dialog with the given message, and on yes opens
 * the update page in the browser with the running version appended as a query parameter.
 */
package seo.spider.update;

import javax.swing.JOptionPane;

import seo.spider.ui.BrowserLauncher;
import seo.spider.util.AppInfo;

final class UpdateDialogTask implements Runnable {
	private String message;

	UpdateDialogTask(UpdateChecker checker, String msg) {
		this.message = msg;
	}

	@Override
	public void run() {
		int    retOption = JOptionPane.showConfirmDialog (null, message, "New Version Available", JOptionPane.YES_NO_OPTION);

		if (retOption == JOptionPane.YES_OPTION) {
			String url = "http://updates.example/seo-spider/check-updates/?version="
					+ AppInfo.getVersion();
			BrowserLauncher.openInBrowser(url);
		}
	}
}
