/*
 * Creates a new HeadingColumns provider on each call, for H2Elements.
 */
package seo.spider.seoelements;

import seo.spider.columnsets.ColumnProvider;
import seo.spider.columnsets.HeadingColumns;

final class H2StoreFactory implements StoreFactory {
	@Override
	public final ColumnProvider createStore() {
		return new HeadingColumns();
	}
}
