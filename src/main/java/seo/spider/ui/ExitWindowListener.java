package seo.spider.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the main window asks the exit confirmer, as File > Exit does; the frame itself does
 * nothing on close.
 */
final class ExitWindowListener extends WindowAdapter {

	private final ExitConfirmer exitConfirmer;

	ExitWindowListener(ExitConfirmer exitConfirmer) {
		this.exitConfirmer = exitConfirmer;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		exitConfirmer.confirmExit();
	}
}
