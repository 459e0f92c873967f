/*
 * Decides whether the application may exit, and stops the JVM only when the user's answer allows
 * it. A running crawl gets a yes/no dialog. Otherwise, if save prompting is on and the crawl has
 * unsaved data, a yes/no/cancel dialog appears: only No confirms exit, and Yes saves through the
 * menu bar's file menu.
 */
package seo.spider.ui;

import java.util.logging.Logger;

import javax.swing.JOptionPane;

import seo.spider.ui.menu.SpiderMenuBar;
import seo.spider.util.AppInfo;

public final class ExitConfirmer {
	private static final Logger logger = Logger.getLogger(SEOSpiderUI.class
			.getName());
	private SpiderMenuBar saveTarget;
	private final ViewNotifier viewNotifier;
	private final boolean promptForSave;

	public ExitConfirmer(final ViewNotifier viewNotifier, final boolean promptForSave) {
		this.viewNotifier = viewNotifier;
		this.promptForSave = promptForSave;
		this.saveTarget = null;
	}

	/**
	 * Must be called before a Yes answer in the unsaved-data dialog reaches saveProject, because
	 * saveTarget starts as null.
	 */
	public final void setSaveTarget(final SpiderMenuBar saveTarget) {
		this.saveTarget = saveTarget;
	}

	public final void confirmExit() {
		// Starts true, so with no crawl running and nothing unsaved (or prompting off) the
		// application exits without any dialog.
		boolean isConfirmed = true;

		if (viewNotifier.running) {
			final int choice = JOptionPane.showConfirmDialog(null,
					"The spider is still running, exit anyway?", AppInfo
							.getDisplayName(), JOptionPane.YES_NO_OPTION);
			isConfirmed = (choice == JOptionPane.YES_OPTION);
		} else if (promptForSave && viewNotifier.unsavedCrawl) {
			final int choice = JOptionPane
					.showConfirmDialog(null,
							"You have unsaved data, save changes before exit?",
							AppInfo.getDisplayName(), JOptionPane.YES_NO_CANCEL_OPTION);
			isConfirmed = (choice == JOptionPane.NO_OPTION);
			logger.info("Data not saved, exit anyway? " + isConfirmed);

			if (choice == JOptionPane.YES_OPTION) {
				saveTarget.fileMenu.saveProject();
			}

		}

		if (isConfirmed) {
			System.exit(0);
		}
	}
}
