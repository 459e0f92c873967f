package seo.spider.ui;

/**
 * Switches the crawl input between spider mode (one start url) and list mode (a url list file).
 */
public interface Resettable {

	void selectListMode();
	
	void selectSpiderMode();
}
