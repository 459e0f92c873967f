/*
 * One of a numbered series of table columns, each showing a single canonical link of a page as a
 * String.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderData;

public final class CanonicalLinkColumn extends ColumnData {

    private final int index;

    public CanonicalLinkColumn(int columnId, int id) {
        super(columnId, "Canonical Link Element " + Integer.toString(id), 400);
        // The id is 1-based for the header while the list is 0-based: id 1 reads element 0, and a
        // page with fewer links gets an empty string.
        this.index = id - 1;
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        Object value = "";
        List<String> canonicals = spiderData.getCanonicalLinks();
        if (this.index < canonicals.size()) {
            value = canonicals.get(this.index);
        }
        return value;
    }

    @Override
    public final Class getValueClass() {
        return String.class;
    }
}
