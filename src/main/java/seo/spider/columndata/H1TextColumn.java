/*
 * Column showing the text of one H1 heading of a page, chosen by a 1-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderData;

public final class H1TextColumn extends ColumnData {

	private int itemIndex;
	public H1TextColumn(int columnIndex,int number) {
		super(columnIndex, "H1-" + Integer.toString(number), 400);
		this.itemIndex = number - 1;
	}

	@Override
	public final Object getValue(SpiderData data) {
		String h1 = "";
		List h1s = data.getH1s();
		// When the page has fewer H1s than the number, the cell shows an empty string.
		if (itemIndex < h1s.size()) {
			h1 = (String) h1s.get(itemIndex);
		}
		return h1;
	}

	@Override
	public final Class getValueClass() {
		return String.class;
	}

}
