/*
 * Column showing the character length of one page title, chosen by a 1-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderData;

public final class TitleLengthColumn extends ColumnData {

	private int itemIndex;
	public TitleLengthColumn(int columnIndex,int number) {
		// Number 2 gives the header Title 2 Length and reads list index 1.
		super(columnIndex, "Title " + Integer.toString(number) + " Length", 100);
		itemIndex = number - 1;
	}

	@Override
	public final Object getValue(SpiderData data) {
		Integer length = 0;
		List titles = data.getTitles();
		// A missing title gives 0.
		if (itemIndex < titles.size()) {
			String title = (String) titles.get(itemIndex);
			length = title.length();
		}
		return length;
	}

	@Override
	public final Class getValueClass() {
		return Integer.class;
	}

}
