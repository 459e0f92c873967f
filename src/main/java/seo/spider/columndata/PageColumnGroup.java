package seo.spider.columndata;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.results.CountRange;
import seo.spider.results.SequenceCounter;

/**
 * Adds one meta refresh column per entry, for the range pool.advanceTo returns. For example, a
 * range starting at 3 with count 2 adds columns numbered 3 and 4 after the group's last column.
 */
public final class PageColumnGroup {

	// set up the pool to start from 1, not that this is just setting the start point, it doesn't match
	// to spiderurl. its used for name mainly
	private SequenceCounter pool;

    private ColumnData first;
    private ColumnData last;

    public PageColumnGroup(ColumnData first) {
       this.pool = new SequenceCounter(1);
       this.first = first;
       this.last = this.first;
    }
    
    public final void addColumns(final SpiderData spiderData, LinkedList visible, LinkedList all) {

	   	final List refreshes = spiderData.getMetaRefreshes();
	   	final CountRange requiredCount = this.pool.advanceTo(refreshes.size());
	   	
	   	int i = requiredCount.start;
	   	int added = 0;
	   	while (added < requiredCount.count) {
    		
	   		// A -1 from indexOf makes this 0, placing the column at the front.
	   		int lastindex = 1 + visible.indexOf(this.last);
    		
    		// add the new column
    		MetaRefreshColumn newColumn = new MetaRefreshColumn(lastindex, i);
    		visible.add(lastindex, newColumn);
            all.addLast(newColumn);
    		this.last = newColumn;
    		
    		// update
            added = added + 1;
			i = i + 1;
	   	}

    }

	/**
	 * Puts the numbering back to its start and forgets the added columns, so the next addColumns
	 * inserts right after first again.
	 */
	public final void reset() {
		this.pool.reset();
		this.last = this.first;
	}

}
