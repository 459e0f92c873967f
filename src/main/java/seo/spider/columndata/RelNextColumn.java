/*
 * Table column showing the rel next value recorded for a page, from SpiderData.getRelNext(), typed
 * String.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class RelNextColumn extends ColumnData {

    public RelNextColumn(int columnId) {
        super(7, "rel=“next”", 500);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getRelNext();
    }

    @Override
    public final Class getValueClass() {
        return String.class;
    }
}
