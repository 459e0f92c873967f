/*
 * Grows the table with an H1 text column and an H1 length column for each H1 beyond those the
 * group already covers. A SequenceCounter tracks how far numbering has gone: addColumns asks it
 * for the range still needed and inserts each pair right after the group's last column in the
 * visible list, while appending it to the full list. reset rewinds the counter and makes the first
 * column the insertion point again.
 */
package seo.spider.columndata;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.results.CountRange;
import seo.spider.results.SequenceCounter;

public final class OutlinkColumnGroup {

    // set up the pool to start from 1, not that this is just setting the start point, it doesn't match
    // to spiderurl. its used for name mainly
    private SequenceCounter pool = new SequenceCounter(1);

    private ColumnData first;
    private ColumnData last;

    public OutlinkColumnGroup(ColumnData first) {
        this.first = first;
        this.last = this.first;
    }

    public final void addColumns(final SpiderData spiderData, LinkedList visible, LinkedList all) {
        List h1s = spiderData.getH1s();
        CountRange requiredCount = pool.advanceTo(h1s.size());
        int i = requiredCount.start;
        int added = 0;
        while (added < requiredCount.count) {
            // If last sits at visible index 4, the text column goes to 5, the length column to 6,
            // and last becomes the column at 6.
            int lastindex = 1 + visible.indexOf(this.last);

            // add columes
            H1TextColumn newH1Column = new H1TextColumn(lastindex, i);
            visible.add(lastindex, newH1Column);
            all.addLast(newH1Column);
            lastindex++;

            H1LengthColumn newH1LengthColumn = new H1LengthColumn(lastindex, i);
            visible.add(lastindex, newH1LengthColumn);
            all.addLast(newH1LengthColumn);
            this.last = newH1LengthColumn;

            // update
            added++;
            i ++;
        }
    }

    public final void reset() {
        this.pool.reset();
        this.last = this.first;
    }
}
