package seo.spider.columndata;

import java.util.List;

import seo.spider.data.MetaRefresh;
import seo.spider.data.SpiderData;

public final class MetaRefreshColumn extends ColumnData {

	private int itemIndex;
	
	/**
	 * number is 1-based and must be at least 1, so Meta Refresh 2 reads element 1.
	 */
	public MetaRefreshColumn(int columnIndex,int number) {
		super(columnIndex, "Meta Refresh " + Integer.toString(number), 400);
		itemIndex = number - 1;
	}

	public final Object getValue(SpiderData data) {
		String title = "";
		List meta = data.getMetaRefreshes();
		// Only mContent is shown, and pages with fewer refresh tags get an empty cell.
		if (itemIndex < meta.size()) {
			MetaRefresh metaRefresh = (MetaRefresh) meta.get(itemIndex);
			title = metaRefresh.mContent;
		}
		return title;
	}

	public final Class getValueClass() {
		return String.class;
	}
	
}
