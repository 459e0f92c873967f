package seo.spider.columndata;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.results.CountRange;
import seo.spider.results.SequenceCounter;

/**
 * Adds a pair of columns per title, text then length, right after the group's last column. The
 * pair stays adjacent, and last moves to the length column.
 */
public final class InlinkColumnGroup {

    // set up the pool to start from 1, not that this is just setting the start point, it doesn't match
    // to spiderurl. its used for name mainly
    private SequenceCounter pool = new SequenceCounter(1);

    private ColumnData first;
    private ColumnData last;

    public InlinkColumnGroup(ColumnData first) {
        this.first = first;
        this.last = this.first;
    }

    public final void addColumns(final SpiderData spiderData, LinkedList visible, LinkedList all) {
        List titles = spiderData.getTitles();
        CountRange requiredCount = pool.advanceTo(titles.size());
        int i = requiredCount.start;
        int added = 0;
        while (added < requiredCount.count) {

            // A -1 from indexOf, when last is not visible, gives 0 and puts the pair at the front.
            int lastindex = 1 + visible.indexOf(this.last);

            // add column
            TitleColumn newTitleColumn = new TitleColumn(lastindex, i);
            visible.add(lastindex, newTitleColumn);
            all.addLast(newTitleColumn);
            // The length column goes directly after the text column just inserted.
            lastindex ++;

            // add column
            TitleLengthColumn newTitleLengthColumn = new TitleLengthColumn(lastindex, i);
            visible.add(lastindex, newTitleLengthColumn);
            all.addLast(newTitleLengthColumn);
            this.last = newTitleLengthColumn;
            
            // update
            added++;
            i ++;
        }
    }

    /**
     * Restarts numbering and returns last to first, so later pairs go in right after first.
     */
    public final void reset() {
        this.pool.reset();
        this.last = this.first;
    }
}
