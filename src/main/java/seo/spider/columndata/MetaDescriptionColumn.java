/*
 * One of a numbered series of columns, each showing the content of one meta description of a page.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderData;

public final class MetaDescriptionColumn extends ColumnData {

    private int index;

    public MetaDescriptionColumn(int columnId, int id) {
        super(columnId, "Meta Description " + Integer.toString(id), 400);
        // Header ids start at 1 but list indexes at 0, so Meta Description 2 reads element 1.
        this.index = id - 1;
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        Object value = "";
        List<Meta> descriptions = spiderData.getMetaDescriptions();
        // Pages with fewer descriptions than this column's number show an empty string.
        if (this.index < descriptions.size()) {
            value = descriptions.get(this.index).mContent;
        }
        return value;
    }

    @Override
    public final Class getValueClass() {
        return String.class;
    }
}
