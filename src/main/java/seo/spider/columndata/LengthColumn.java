package seo.spider.columndata;

import seo.spider.data.SpiderData;

public final class LengthColumn extends ColumnData {

    public LengthColumn(int columnId) {
        super(columnId, "Length", 50);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        // URL length with the protocol name left out; 0 when the address does not parse.
        return MetaKeywordColumnGroup.getUrlLength(spiderData);
    }

    @Override
    public final Class getValueClass() {
        return Integer.class;
    }
}
