/*
 * Column showing one X-Robots-Tag value of a page as text, chosen by a 1-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderData;

public final class XRobotsTagColumn extends ColumnData {

	private final int itemIndex;
	public XRobotsTagColumn(int columnIndex,int number) {
		super(columnIndex, "X-Robots-Tag " + Integer.toString(number), 400);
		itemIndex = number - 1;
	}

	@Override
	public final Object getValue(SpiderData data) {
		String tag = "";
		List robots = data.getXRobotsTags();
		// A number past the end of the list gives an empty string, and number 1 reads index 0.
		if (itemIndex < robots.size()) {
			tag = (String) robots.get(itemIndex);
		}
		return tag;
	}

	@Override
	public final Class getValueClass() {
		return String.class;
	}
	
}
