/*
 * Table column that shows the target URL a page points to, from SpiderData.getTargetUrl(), typed
 * String.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class RedirectUriColumn extends ColumnData {

    public RedirectUriColumn(int columnId) {
        super(5, "Redirect URI", 500);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getTargetUrl();
    }

    @Override
    public final Class getValueClass() {
        return String.class;
    }
}
