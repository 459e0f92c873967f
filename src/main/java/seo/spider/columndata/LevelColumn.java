/*
 * Column showing the depth value SpiderData records for a page, under the header Level with width
 * 50.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class LevelColumn extends ColumnData {

	public LevelColumn(int columnIndex) {
		super(columnIndex, "Level", 50);
	}

	@Override
	public final Object getValue(SpiderData data) {
		return data.getDepth();
	}

	@Override
	public final Class getValueClass() {
		return Integer.class;
	}


}
