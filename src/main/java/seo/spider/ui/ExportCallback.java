package seo.spider.ui;

/**
 * Implemented by a view that can redraw itself or drop its current results.
 */
public interface ExportCallback {

	public void refreshView();

	public void clearResults();

}
