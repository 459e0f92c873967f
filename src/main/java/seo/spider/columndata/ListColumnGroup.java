package seo.spider.columndata;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.results.CountRange;
import seo.spider.results.SequenceCounter;

/**
 * Grows the column list by one X-Robots-Tag column per tag, as far as pool.advanceTo reports more
 * are needed.
 */
public final class ListColumnGroup {

    // set up the pool to start from 1, not that this is just setting the start point, it doesn't match
    // to spiderurl. its used for name mainly
    public SequenceCounter pool;

    public ColumnData first;
    public ColumnData last;

    public ListColumnGroup(ColumnData first) {
       this.pool = new SequenceCounter(1);
       this.first = first;
       this.last = this.first;
    }

    public final void addColumns(final SpiderData spiderData, LinkedList visible, LinkedList all) {
        List tags = spiderData.getXRobotsTags();
        CountRange requiredCount = pool.advanceTo(tags.size());
        int i = requiredCount.start;
        int added = 0;
        while (added < requiredCount.count) {
            // If last is not in visible, indexOf gives -1, so lastindex becomes 0 and the new
            // column goes in at the front.
            int lastindex = 1 + visible.indexOf(this.last);
            
            // add the new column
            XRobotsTagColumn newColumn = new XRobotsTagColumn(lastindex, i);
            // Each insert lands right after the previous one, so the group stays contiguous in
            // visible. all only ever appends.
            visible.add(lastindex, newColumn);
            all.addLast(newColumn);
            this.last = newColumn;
            
            // update
            added++;
            i++;
        }
        
    }

}
