/*
 * Column showing a page's rel prev link value as text, stored with a fixed column index of 8.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class PrevLinkColumn extends ColumnData {

	public PrevLinkColumn(int columnIndex) {
		super(8, "rel=“prev”", 500);
	}

	public Object getValue(SpiderData data) {
		return data.getRelPrev();
	}

	public Class getValueClass() {
		return String.class;
	}
}
