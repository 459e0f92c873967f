/*
 * Column showing the length of the content of one meta description on a page, chosen by a 1-based
 * number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderData;

public final class MetaDescriptionLengthColumn extends ColumnData {

	private int itemIndex;
	
	public MetaDescriptionLengthColumn(int columnIndex,int number) {
		// No space comes before the number, so number 2 gives the header Meta Description Length2.
		super(columnIndex, "Meta Description Length" + Integer.toString(number), 150);
		this.itemIndex = number - 1;
	}

	@Override
	public final Object getValue(SpiderData data) {
		Integer length = 0;
		List metas = data.getMetaDescriptions();
		if (itemIndex < metas.size()) {
			Meta meta = (Meta) metas.get(itemIndex);
			length = meta.mContent.length();
		}
		return length;
	}

	@Override
	public final Class getValueClass() {
		return Integer.class;
	}

}
