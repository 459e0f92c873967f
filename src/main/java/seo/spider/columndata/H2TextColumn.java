/*
 * Column showing the text of one H2 heading of a page, chosen by a 1-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderData;

public final class H2TextColumn extends ColumnData {

	private int itemIndex;
	public H2TextColumn(int columnIndex,int number) {
		super(columnIndex, "H2-" + Integer.toString(number), 400);
		this.itemIndex = number - 1;
	}

	@Override
	public final Object getValue(SpiderData data) {
		String h2 = "";
		List h2s = data.getH2s();
		// When the page has fewer H2s than the number, the cell shows an empty string.
		if (itemIndex < h2s.size()) {
			h2 = (String) h2s.get(itemIndex);
		}
		return h2;
	}

	@Override
	public final Class getValueClass() {
		return String.class;
	}

}
