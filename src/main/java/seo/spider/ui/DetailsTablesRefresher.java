/*
 * Resets each results tab view and empties the four tables of the details panel, so neither shows
 * old crawl rows.
 */
package seo.spider.ui;

public class DetailsTablesRefresher {
	Tabs tabs;
	DetailsPanel detailsPanel;
	
	public void refresh() {
		this.tabs.refreshViews();
		this.detailsPanel.mInLinksTable.clearLinks();
		this.detailsPanel.mOutLinksTable.clearLinks();
		this.detailsPanel.mImagesTable.clearImages();
		this.detailsPanel.mDetailsTable.clear();
	}

	public DetailsTablesRefresher(Tabs tabs, DetailsPanel detailsPanel) {
		super();
		this.tabs = tabs;
		this.detailsPanel = detailsPanel;
	}
}
