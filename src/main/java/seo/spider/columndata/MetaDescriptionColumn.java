package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderData;

public final class MetaDescriptionColumn extends ColumnData {

    private int index;

    public MetaDescriptionColumn(int columnId, int id) {
        super(columnId, "Meta Description " + Integer.toString(id), 400);
        // Column id 1 reads list entry 0.
        this.index = id - 1;
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        Object sValue = "";
        List<Meta> updated = spiderData.getMetaDescriptions();
        // Rows with fewer descriptions show an empty string.
        if (this.index < updated.size()) {
            sValue = ((Meta) updated.get(this.index)).mContent;
        }
        return sValue;
    }

    @Override
    public final Class getValueClass() {
        return String.class;
    }
}
