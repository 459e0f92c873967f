/*
 * Table column that counts a page's inlinks as the size of SpiderData.getInlinks(), shown as an
 * Integer.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class InlinksColumn extends ColumnData {

    public InlinksColumn(int columnId) {
        super(columnId, "Inlinks", 75);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getInlinks().size();
    }

    @Override
    public final Class getValueClass() {
        return Integer.class;
    }
}
