/*
 * Column showing the content of one meta refresh entry of a page, chosen by a 1-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.MetaRefresh;
import seo.spider.data.SpiderData;

public final class MetaRefreshColumn extends ColumnData {

	private int itemIndex;
	
	public MetaRefreshColumn(int columnIndex,int number) {
		super(columnIndex, "Meta Refresh " + Integer.toString(number), 400);
		itemIndex = number - 1;
	}

	public final Object getValue(SpiderData data) {
		String content = "";
		List refreshes = data.getMetaRefreshes();
		// Number 1 reads list index 0, and a number past the end of the list gives an empty
		// string.
		if (itemIndex < refreshes.size()) {
			content = ((MetaRefresh) refreshes.get(itemIndex)).mContent;
		}
		return content;
	}

	public final Class getValueClass() {
		return String.class;
	}
	
}
