/*
 * Creates a new MetaColumns provider on each call, for ExternalElements.
 */
package seo.spider.seoelements;

import seo.spider.columnsets.ColumnProvider;
import seo.spider.columnsets.MetaColumns;

final class ExternalStoreFactory implements StoreFactory {

	@Override
	public final ColumnProvider createStore() {
		return new MetaColumns();
	}

}
