/*
 * Table column headed Occurrences that counts a page's meta descriptions as the size of its
 * description list, as an Integer.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class MetaDescriptionOccurrencesColumn extends ColumnData {

    public MetaDescriptionOccurrencesColumn(int columnId) {
        super(1, "Occurrences", 100);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        return spiderData.getMetaDescriptions().size();
    }

    @Override
    public final Class getValueClass() {
        return Integer.class;
    }
}
