/*
 * Table column that shows how many external outlinks a page has, as the size of its external
 * outlink list, typed Integer.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class ExternalOutlinksColumn extends ColumnData {

    public ExternalOutlinksColumn(int columnId) {
        super(22, "External Outlinks", 120);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getExternalOutlinks().size();
    }

    @Override
    public final Class getValueClass() {
        return Integer.class;
    }
}
