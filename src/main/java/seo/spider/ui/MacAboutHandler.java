/*
 * Answers the macOS application menu's About request by showing the about box from the menu bar's
 * help menu.
 */
package seo.spider.ui;

import com.apple.eawt.AboutHandler;
import com.apple.eawt.AppEvent;

import seo.spider.ui.menu.SpiderMenuBar;

final class MacAboutHandler implements AboutHandler {
    private SpiderMenuBar menuBar;

    MacAboutHandler(SpiderMenuBar menuBar) {
        super();
        this.menuBar = menuBar;
    }

    public final void handleAbout(AppEvent.AboutEvent event) {
        this.menuBar.helpMenu.showAbout();
    }
}
