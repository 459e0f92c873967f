/*
 * Column counting a page's outlinks, stored with a fixed column index of 21 and width 75.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class OutlinksColumn extends ColumnData {

	public OutlinksColumn(int columnIndex) {
		super(21, "Outlinks", 75);
	}

	public Object getValue(SpiderData data) {
		return data.getOutlinks().size();
	}

	public Class getValueClass() {
		return Integer.class;
	}

}
