/*
 * Column showing a page's word count as an Integer, stored with a fixed column index of 18.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class WordCountColumn extends ColumnData {

	public WordCountColumn(int columnIndex) {
		super(18, "Word Count", 80);
	}

	public Object getValue(SpiderData data) {
		return data.getWordCount();
	}

	public Class getValueClass() {
		return Integer.class;
	}

}
