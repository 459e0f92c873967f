/*
 * Column showing the character length of one H1 heading of a page, picked by a 1-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderData;

public final class H1LengthColumn extends ColumnData {

	private int itemIndex;
	public H1LengthColumn(int columnIndex,int number) {
		super(columnIndex, "H1-len-" + Integer.toString(number), 100);
		// Number 1 maps to list index 0.
		this.itemIndex = number - 1;
	}

	@Override
	public final Object getValue(SpiderData data) {
		Integer length = 0;
		List h1s = data.getH1s();
		// A page with fewer H1s than the number gets length 0.
		if (itemIndex < h1s.size()) {
			String h1 = (String) h1s.get(itemIndex);
			length = h1.length();
		}
		return length;
	}

	@Override
	public final Class getValueClass() {
		return Integer.class;
	}

}
