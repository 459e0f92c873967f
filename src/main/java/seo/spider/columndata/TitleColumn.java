/*
 * Column showing the text of one page title, chosen by a 1-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderData;

public final class TitleColumn extends ColumnData {

	private int itemIndex;

	public TitleColumn(int columnIndex,int number) {
		super(columnIndex, "Title " + Integer.toString(number), 400);
		itemIndex = number - 1;
	}

	@Override
	public final Object getValue(SpiderData data) {
		String title = "";
		List titles = data.getTitles();
		// Number 1 reads index 0, and a page with fewer titles than the number shows an empty
		// string.
		if (itemIndex < titles.size()) {
			title = (String) titles.get(itemIndex);
		}
		return title;
	}

	@Override
	public final Class getValueClass() {
		return String.class;
	}
	
}
