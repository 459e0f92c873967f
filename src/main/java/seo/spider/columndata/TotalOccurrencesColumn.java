/*
 * Column summing three per-page counts (meta robots tags, canonical links and meta refreshes),
 * with a fixed column index of 1.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class TotalOccurrencesColumn extends ColumnData {

	public TotalOccurrencesColumn(int columnIndex) {
		super(1, "Occurrences", 100);
	}

	public Object getValue(SpiderData data) {
		return data.getMetaRobotsTags().size() + data.getCanonicalLinks().size() + data.getMetaRefreshes().size();
	}

	public Class getValueClass() {
		return Integer.class;
	}
}
