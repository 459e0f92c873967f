/*
 * Column showing the size value SpiderData records for a page, typed as Integer with width 75.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class SizeColumn extends ColumnData {

	public SizeColumn(int columnIndex) {
		super(columnIndex, "Size",75);
	}

	@Override
	public final Object getValue(SpiderData data) {
		return data.getSize();
	}

	@Override
	public final Class getValueClass() {
		return Integer.class;
	}
	
}
