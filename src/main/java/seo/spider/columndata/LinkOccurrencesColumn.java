/*
 * Table column headed Occurrences whose Integer value is the number of entries in the page's H1
 * list.
 */
package seo.spider.columndata;


import seo.spider.data.SpiderData;

public final class LinkOccurrencesColumn extends ColumnData {

    public LinkOccurrencesColumn(int columnId) {
        super(columnId, "Occurrences", 100);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getH1s().size();
    }

    @Override
    public final Class getValueClass() {
        return Integer.class;
    }
}
