package seo.spider.columndata;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.results.CountRange;
import seo.spider.results.SequenceCounter;

/**
 * Adds one MetaDataColumn per meta entry beyond what the pool already covers. Each goes right
 * after the group's last column in visible and at the end of all.
 */
public final class MetaColumnGroup {

    // set up the pool to start from 1, not that this is just setting the start point, it doesn't match
    // to spiderurl. its used for id mainly
    private SequenceCounter pool;

    private ColumnData first;
    private ColumnData last;

    public MetaColumnGroup(ColumnData first) {
       this.pool = new SequenceCounter(1);
       this.first = first;
       this.last = this.first;
    }

    public final void addColumns(final SpiderData spiderData, LinkedList visible, LinkedList all) {
        List metas = spiderData.getMetaRobotsTags();
        CountRange requiredCount = pool.advanceTo(metas.size());
        int i = requiredCount.start;
        int added = 0;
        while (added < requiredCount.count) {
            
            // indexOf returns -1 when last is absent, which puts the new column at index 0.
            int lastindex = 1 + visible.indexOf(this.last);
            MetaDataColumn newMetaColumn = new MetaDataColumn(lastindex, i);
            visible.add(lastindex, newMetaColumn);
            all.addLast(newMetaColumn);
            this.last = newMetaColumn;
            
            // update
            added++;
            i ++;
        }
    }

    /**
     * Restarts numbering and points last back at first. Call this before reusing the group with a
     * fresh column list.
     */
    public final void reset() {
        this.pool.reset();
        this.last = this.first;
    }

}
