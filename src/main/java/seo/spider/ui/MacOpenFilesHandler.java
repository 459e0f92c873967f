/*
 * Handles macOS requests to open files with the application by loading the first file as a project
 * through the menu bar.
 */
package seo.spider.ui;

import com.apple.eawt.AppEvent;
import com.apple.eawt.OpenFilesHandler;

import java.io.File;

import seo.spider.ui.menu.SpiderMenuBar;

final class MacOpenFilesHandler implements OpenFilesHandler {
    private SpiderMenuBar menuBar;

    MacOpenFilesHandler(SpiderMenuBar menuBar) {
        super();
        this.menuBar = menuBar;
    }

    public final void openFiles(AppEvent.OpenFilesEvent event) {
        // An empty event is ignored, so get(0) is reached only when at least one file is present.
        if (event.getFiles().size() > 0) {
            // open first file only
            this.menuBar.loadProject((File) event.getFiles().get(0));
        }
    }
}
