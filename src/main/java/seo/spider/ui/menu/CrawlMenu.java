/*
 * Builds the "Crawl Recent" Swing menu from the recent crawl entries in UiConfig and listens to
 * its own items. Choosing an entry starts a crawl of that entry's text through the control panel,
 * and choosing Clear empties the stored list and rebuilds. Items exist only after rebuild, so it
 * must run again whenever the list changes.
 */
package seo.spider.ui.menu;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import seo.spider.ui.SpiderControlPanel;
import seo.spider.ui.UiConfig;

/**
 * A menu which lists the recently crawled entries
 */
public final class CrawlMenu implements java.awt.event.ActionListener {
   
    private UiConfig uiConfig;
    private SpiderControlPanel controlPanel;
    
    javax.swing.JMenu menu;
    
    public CrawlMenu(UiConfig uiConfig, SpiderControlPanel controlPanel) {
        this.uiConfig = uiConfig;
        this.controlPanel = controlPanel;
        this.menu = new javax.swing.JMenu("Crawl Recent");
        rebuild();
    }

    /**
     * Removing all items first stops repeated calls from duplicating entries. With two entries the
     * menu holds both, then a separator, then Clear; with none it holds only a disabled Clear.
     */
    public final void rebuild() {
        menu.removeAll();
        List crawls = uiConfig.getRecentCrawls();
        Iterator scan = crawls.iterator();
        while (scan.hasNext()) {
            javax.swing.JMenuItem item = new javax.swing.JMenuItem((String)scan.next());
            item.addActionListener(this);
            menu.add(item);
        }
        if (crawls.size() > 0) {
            menu.add(new javax.swing.JSeparator());
        }
        javax.swing.JMenuItem reset = new javax.swing.JMenuItem("Clear");
        // Disable this if we don't have anything in the list
        reset.setEnabled((crawls.size() > 0));
        reset.addActionListener(this);
        menu.add(reset);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Items get no explicit action command, so Swing uses each item's label as its command.
        if (e.getActionCommand().equals("Clear")) {
            uiConfig.clearRecentList(10, "ui.recent_crawl_");
            rebuild();
        } else {
            controlPanel.startCrawlFromText(e.getActionCommand());
        }
    }
    
}
