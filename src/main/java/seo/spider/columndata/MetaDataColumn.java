/*
 * Column showing the content of one entry from the page's meta robots tag list, chosen by a
 * 1-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderData;

public final class MetaDataColumn extends ColumnData {

	private int itemIndex;
	public MetaDataColumn(int columnIndex,int number) {
		super(columnIndex, "Meta Data " + Integer.toString(number), 400);
		itemIndex = number - 1;
	}

	public final Object getValue(SpiderData data) {
		String content = "";
		List meta = data.getMetaRobotsTags();
		// Entries beyond the list's end give an empty string, and each entry that is present is
		// cast to Meta.
		if (itemIndex < meta.size()) {
			content = ((Meta) meta.get(itemIndex)).mContent;
		}
		return content;
	}

	public final Class getValueClass() {
		return String.class;
	}

}
