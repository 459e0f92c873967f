/*
 * Column counting a page's meta keywords entries, stored with a fixed column index of 1 and the
 * header Occurrences.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class OccurrenceCountColumn extends ColumnData {

	public OccurrenceCountColumn(int columnIndex) {
		super(1, "Occurrences", 100);
	}

	public Object getValue(SpiderData data) {
		return data.getMetaKeywords().size();
	}

	public Class getValueClass() {
		return Integer.class;
	}

	
}
