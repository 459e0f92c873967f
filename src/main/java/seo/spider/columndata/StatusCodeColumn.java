/*
 * Table column showing a page's status code from SpiderData.getStatusCode(), typed Integer.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class StatusCodeColumn extends ColumnData {

    public StatusCodeColumn(int columnId) {
        super(2, "Status Code", 100);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getStatusCode();
    }

    @Override
    public final Class getValueClass() {
        return Integer.class;
    }
}
