package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderData;

public final class LinkOccurrencesColumn extends ColumnData {

    public LinkOccurrencesColumn(int columnId) {
        super(columnId, "Occurrences", 100);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        List updated = spiderData.getH1s();
        // Counts the entries from getH1s for this row.
        return updated.size();
    }

    @Override
    public final Class getValueClass() {
        return Integer.class;
    }
}
