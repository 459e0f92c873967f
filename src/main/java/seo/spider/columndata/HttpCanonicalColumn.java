package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class HttpCanonicalColumn extends ColumnData {

	public HttpCanonicalColumn(int columnIndex) {
		super(6, "HTTP Canonical", 400);
	}

	/**
	 * The cell class is String, so getCanonical must return a String.
	 */
	public Object getValue(SpiderData data) {
		return data.getCanonical();
	}

	public Class getValueClass() {
		return String.class;
	}

	
}
