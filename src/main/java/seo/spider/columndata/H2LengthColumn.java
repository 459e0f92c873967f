/*
 * Column showing the character length of one H2 heading of a page, picked by a 1-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderData;

public final class H2LengthColumn extends ColumnData {

	private int itemIndex;
	public H2LengthColumn(int columnIndex,int number) {
		super(columnIndex, "H2-len-" + Integer.toString(number), 100);
		// Number 1 maps to list index 0.
		this.itemIndex = number - 1;
	}

	@Override
	public final Object getValue(SpiderData data) {
		Integer length = 0;
		List h2s = data.getH2s();
		// A page with fewer H2s than the number gets length 0.
		if (itemIndex < h2s.size()) {
			String h2 = (String) h2s.get(itemIndex);
			length = h2.length();
		}
		return length;
	}

	@Override
	public final Class getValueClass() {
		return Integer.class;
	}

}
