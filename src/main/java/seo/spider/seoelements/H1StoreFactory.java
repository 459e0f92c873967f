/*
 * Creates a new ElementColumns provider on each call, for H1Elements.
 */
package seo.spider.seoelements;

import seo.spider.columnsets.ColumnProvider;
import seo.spider.columnsets.ElementColumns;

final class H1StoreFactory implements StoreFactory {
	@Override
	public final ColumnProvider createStore() {
		return new ElementColumns();
	}
}
