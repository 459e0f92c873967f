/*
 * One of a numbered series of columns, each showing the content of one meta keyword element of a
 * page, or an empty string when the page has fewer.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderData;

public final class MetaKeywordColumn extends ColumnData {

    private int index;

    public MetaKeywordColumn(int columnId, int id) {
        super(columnId, "Meta Keyword " + Integer.toString(id), 400);
        // Converts the 1-based id to a 0-based list index: id 1 reads element 0.
        this.index = id - 1;
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        Object value = "";
        List<Meta> keywords = spiderData.getMetaKeywords();
        if (this.index < keywords.size()) {
            value = keywords.get(this.index).mContent;
        }
        return value;
    }

    @Override
    public final Class getValueClass() {
        return String.class;
    }
}
