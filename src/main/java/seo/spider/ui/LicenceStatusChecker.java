/*
 * Logs whether the premium or lite version is running, based on whether the licence is active.
 * When the key itself is valid but out of date, it asks whether to buy a new licence and opens the
 * purchase page in the browser on Yes.
 */
package seo.spider.ui;

import java.util.logging.Logger;

import javax.swing.JOptionPane;

import seo.spider.licence.LicenceStatus;

public final class LicenceStatusChecker {

	private LicenceStatus licence;

	private static final Logger logger = Logger.getLogger(LicenceStatusChecker.class
			.getName());

	public LicenceStatusChecker(final LicenceStatus licence) {
		this.licence = licence;
	}

	/**
	 * if licence has expired user asked if they want to purchase a new one
	 */
	public final void checkLicence() {

		if (licence.isActive()) {
			logger.info("Running Premium version");
		} else {
			logger.info("Running Lite version");
		}

		// Only a valid key that has run out of date prompts; an invalid key gets no dialog.
		if (licence.keyValid && !licence.inDate) {
			// The dialog blocks until answered; closing it returns -1, which is handled like No.
			int choice = JOptionPane.showConfirmDialog(null,
					"Your licence has expired, buy new one?", "Licence Expired",
					JOptionPane.YES_NO_OPTION);

			// yes
			if (choice == 0) {
				BrowserLauncher helper = new BrowserLauncher();
				helper
						.openInBrowser("http://www.vendor.example/seo-spider/licence/");
			}
		}
	}
}
