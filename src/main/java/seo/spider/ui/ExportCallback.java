package seo.spider.ui;

/**
 * Implemented by a view whose actions are locked while a crawl runs or a crawl file is read or
 * written, and unlocked again afterwards.
 */
public interface ExportCallback {

	public void enableActions();

	public void disableActions();

}
