/*
 * Checks for a newer release when its stored enabled flag is set, which it is by default. It
 * fetches the latest version number over HTTP at most once per 24 hours and keeps that number and
 * the time of the check in the ConfigFileStore. On every enabled run, the stored latest version is
 * compared with the running version. If it is newer, an UpdateDialogTask is queued on the Swing
 * event thread to ask the user. The check time is saved before the fetch, so a failed fetch still
 * waits a full day before the next try.
 */
package seo.spider.update;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;
import seo.spider.connection.ConnectionFactory;
import seo.spider.robots.RobotsFileResult;
import seo.spider.util.AppInfo;

/**
 * Automatic update checker. Looks for updates at most once a day when
 * enabled. Uses {@link seo.spider.ui.BrowserLauncher} to open the download
 * page.
 */
public final class UpdateChecker implements Runnable {
	private static final Logger LOGGER = Logger.getLogger(UpdateContext.class.getName());

	private final SpiderConfig config;

	private final ConfigFileStore preferences;

	public UpdateChecker(SpiderConfig config, ConfigFileStore store) {
		this.config = config;
		this.preferences = store;
	}

	@Override
	public void run() {
		boolean enabled = this.preferences.getBoolean(
				"updatechecker.enabled", true);

		LOGGER.fine("Update enabled: " + enabled);
		
		if (enabled) {
			// Times are in seconds. The threshold is now minus 86400.
			long timeNow = System.currentTimeMillis() / 1000;
			long timeOneDaysAgo = timeNow - 24 * 60 * 60;

			// With no stored time, the default lies one second past the threshold, so the first
			// run always fetches. For example, a last check of 100000 with now at 150000 gives a
			// threshold of 63600, and no fetch happens.
			long lastCheck = this.preferences.getLong(
					"updatechecker.last_check", timeOneDaysAgo - 1);

			if (lastCheck < timeOneDaysAgo) {
				this.preferences.setLong("updatechecker.last_check", timeNow);
				fetchLatestVersion();
			}

			// The default is the running version itself, so when nothing has been stored the
			// comparison is false and no dialog appears.
			double latestVersion = this.preferences.getDouble(
					"updatechecker.lastest_version", AppInfo.getVersion());

			if (AppInfo.getVersion() < latestVersion) {
				// move to swing and ask what we are gonna do
				String message = "Version " + latestVersion
						+ " available, download now?";

				// Swing components must be used on the event thread, and this run may be called
				// elsewhere, so the dialog is queued there.
				SwingUtilities.invokeLater(new UpdateDialogTask(this, message));
			}
		}
	}

	private void fetchLatestVersion() {
		try {
			URL url = new URL(
					"http://updates.example/products/seo-spider/getlatestversion.php");

			HttpURLConnection conn = ConnectionFactory.openConnection(url,
					this.config);

			String response = RobotsFileResult.readText(LOGGER,
					conn.getInputStream(), 0, conn.getContentType(),
					conn.getContentEncoding(),
					"http://updates.example/products/seo-spider/getlatestversion.php");

			LOGGER.fine("Storing response '" + response + "'");

			try {
				// A non-numeric body leaves the previously stored version in place.
				double latest = Double.parseDouble(response);
				this.preferences.setDouble("updatechecker.lastest_version",
						latest);
			} catch (NumberFormatException e) {
				LOGGER.warning("Response wasn't a double, response '" + response + "' " + e.toString());
			}
		} catch (Exception e) {
			LOGGER.warning("Failed to do new version check " + e.toString());
		}
	}
}
