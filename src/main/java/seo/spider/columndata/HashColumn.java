/*
 * Table column that shows the hash value stored for a page, as returned by SpiderData.getHash(),
 * typed String.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class HashColumn extends ColumnData {

    public HashColumn(int columnId) {
        super(columnId, "Hash", 250);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getHash();
    }

    @Override
    public final Class getValueClass() {
        return String.class;
    }
}
