/*
 * Contract for an object that can be told to refresh through a single call.
 */
package seo.spider.ui;

public interface Refreshable {
	void refresh();
}
