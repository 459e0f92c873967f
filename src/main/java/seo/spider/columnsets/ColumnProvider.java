package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Every implementation here returns its live active list, which reset refills in place.
 */
public interface ColumnProvider {
	//Get the list of the currently-active columns
	public LinkedList getColumns();
	
	/** Get the value for an individual column
	 * @param dataSource - the SpiderData page object to pull the value from
	 * @param columnIndex - the index of the column to query
	 */
	public Object getCellValue ( SpiderData dataSource, int columnIndex );
	
	/**
	 * Give the column updater a chance to introduce more columns
	 * @param spiderPage - the SpiderData page object being added
	 * @param listener - receives the list of newly-introduced columns
	 */
	public void populateRow( SpiderData spiderPage, SpiderURLListListener listener );
	
	/**
	 * Restore the active columns to the constructor's set and clear any group state.
	 */
	public void reset();
}
