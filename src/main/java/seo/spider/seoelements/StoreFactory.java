package seo.spider.seoelements;

import seo.spider.columnsets.ColumnProvider;

/**
 * Encapsulates creation of backing store for SeoElements
 */
public interface StoreFactory {
	/**
	 * The implementations shown return a new store on each call, so no two lists share one.
	 */
	public ColumnProvider createStore();
}
