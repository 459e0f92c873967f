/*
 * Column counting a page's H2 headings, stored with a fixed column index of 1 and the header
 * Occurrences.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class H2CountColumn extends ColumnData {

	public H2CountColumn(int columnIndex) {
		super(1, "Occurrences", 100);
	}

	public Object getValue(SpiderData data) {
		return data.getH2s().size();
	}

	public Class getValueClass() {
		return Integer.class;
	}

}
