package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderData;

public final class MetaDataColumn extends ColumnData {

	private int itemIndex;
	/**
	 * number is 1-based and must be at least 1, so Meta Data 3 reads element 2.
	 */
	public MetaDataColumn(int columnIndex,int number) {
		super(columnIndex, "Meta Data " + Integer.toString(number), 400);
		itemIndex = number - 1;
	}

	public final Object getValue(SpiderData data) {
		String title = "";
		List meta = data.getMetaData();
		// An absent entry gives an empty cell, and a present one shows only its mContent.
		if (itemIndex < meta.size()) {
			Meta metaData = (Meta) meta.get(itemIndex);
			title = metaData.mContent;
		}
		return title;
	}

	public final Class getValueClass() {
		return String.class;
	}

}
