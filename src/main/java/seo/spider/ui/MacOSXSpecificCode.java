package seo.spider.ui;

import com.apple.eawt.Application;

import java.util.logging.Logger;

import seo.spider.ui.menu.SpiderMenuBar;

/**
 * Refers to com.apple.eawt directly, so this class loads only on a JVM that provides that API.
 */
public class MacOSXSpecificCode {

	public static void wireUpMacWindowEvents(final Logger logger,
			final SpiderMenuBar menuBar) {
		// Installs the About and open-file handlers on the shared Application instance.
		wireUpAboutButton(menuBar);
		wireUpOpenFileRequestHandler(menuBar);
	}

	/**
	 * Set the handler for open file request (double click on file with the app
	 * on mac.
	 */
	private static void wireUpOpenFileRequestHandler(final SpiderMenuBar menuBar) {
		final Application application = Application.getApplication();
		application.setOpenFileHandler(new MacOpenFilesHandler(menuBar));
	}


	private static void wireUpAboutButton(final SpiderMenuBar menuBar){
		final Application application = Application.getApplication();
		application.setAboutHandler(new MacAboutHandler(menuBar));
	}
}
