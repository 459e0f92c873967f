package seo.spider.columndata;

import javax.swing.table.TableCellRenderer;

import seo.spider.data.SpiderData;

public final class ResponseTimeColumn extends ColumnData {

    public ResponseTimeColumn(int columnId) {
        super(4, "Response Time", 100);
    }

    @Override
    public final Object getValue(SpiderData spiderData) {
        Object time = null;
        // A time of 0 gives null, which renders as a blank cell. Otherwise the milliseconds are
        // divided by 1000: 1250 becomes 1.25.
        if (spiderData.getResponseTime() > 0) {
            time = Double.valueOf(spiderData.getResponseTime()) / 1000.0d;
        }
        return time;
    }

    @Override
    public final TableCellRenderer getRenderer() {
        return TwoDecimalPlacesCellRenderer.getInstance();
    }

    @Override
    public final Class getValueClass() {
        return Double.class;
    }
}
