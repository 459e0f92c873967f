/*
 * Table column that shows each crawled page's URL as a String, read straight from
 * SpiderData.getUrl().
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class AddressColumn extends ColumnData {

    public AddressColumn(int columnId) {
        super(0, "Address", 500);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getUrl();
    }

    @Override
    public final Class getValueClass() {
        return String.class;
    }
}
