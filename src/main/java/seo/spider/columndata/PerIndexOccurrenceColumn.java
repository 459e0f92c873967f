package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class PerIndexOccurrenceColumn extends ColumnData {

	private int itemIndex;
	public PerIndexOccurrenceColumn(int columnIndex,int number) {
		super(4, "Occurrences", 100);
		this.itemIndex = number - 1;
	}

	/**
	 * Passes the 0-based index, so number 1 asks getCustomMatchCount for index 0.
	 */
	public Object getValue(SpiderData data) {
		return data.getCustomMatchCount(this.itemIndex);
	}

	public Class getValueClass() {
		return Integer.class;
	}

}
