package seo.spider.ui;

/**
 * For views that can be paused and later resumed.
 */
public interface Resettable {

	void pause();
	
	void resume();
}
