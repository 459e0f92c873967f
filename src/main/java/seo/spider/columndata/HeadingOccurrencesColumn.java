/*
 * Table column headed Occurrences whose Integer value is the number of entries in the page's
 * titles list.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class HeadingOccurrencesColumn extends ColumnData {

    public HeadingOccurrencesColumn(int columnId) {
        super(1, "Occurrences", 100);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getTitles().size();
    }

    @Override
    public final Class getValueClass() {
        return Integer.class;
    }
}
