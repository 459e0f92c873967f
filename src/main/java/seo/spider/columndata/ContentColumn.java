/*
 * Table column that shows a page's content type as a String, taken from
 * SpiderData.getContentType().
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class ContentColumn extends ColumnData {

    public ContentColumn(int columnId) {
        super(1, "Content", 200);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getContentType();
    }

    @Override
    public final Class getValueClass() {
        return String.class;
    }
}
