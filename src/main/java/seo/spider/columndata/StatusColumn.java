package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class StatusColumn extends ColumnData {

	public StatusColumn(int columnIndex) {
		super(3, "Status", 130);
	}

	public Object getValue(SpiderData data) {
		// The cell class is String, so getStatusMessage must return text.
		return data.getStatusMessage();
	}

	public Class getValueClass() {
		return String.class;
	}

}
