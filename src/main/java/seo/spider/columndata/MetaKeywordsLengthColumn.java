/*
 * Numbered column giving the character length of one meta keyword element's content, as an
 * Integer.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderData;

public final class MetaKeywordsLengthColumn extends ColumnData {

    private int index;

    public MetaKeywordsLengthColumn(int columnId, int id) {
        super(columnId, "Meta Keywords Length" + Integer.toString(id), 150);
        // Id 1 maps to list index 0.
        this.index = id - 1;
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        // Starts at 0 so pages with fewer keyword elements than this column's number show 0;
        // content "a,b" would give 3.
        Object stringLength = Integer.valueOf(0);
        List<Meta> keywords = spiderData.getMetaKeywords();
        if (this.index < keywords.size()) {
            stringLength = keywords.get(this.index).mContent.length();
        }
        return stringLength;
    }

    @Override
    public final Class getValueClass() {
        return Integer.class;
    }
}
