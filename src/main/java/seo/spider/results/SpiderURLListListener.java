/*
 * Callback for SpiderURLList row and column changes; isOnUiThread decides whether list tasks are
 * queued on the Swing event thread.
 */
package seo.spider.results;

import java.util.LinkedList;

import seo.spider.columndata.ColumnData;

public interface SpiderURLListListener {
	void onItemsAdded(int startIndex, int endIndex);
	
	void onItemsRemoved(int startIndex, int endIndex);
	
	void onColumnsAdded(LinkedList<ColumnData> list);	
	
	boolean isOnUiThread();
}
