package seo.spider.columndata;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.results.CountRange;
import seo.spider.results.SequenceCounter;

/**
 * Adds one CanonicalLinkColumn for each newly counted canonical link, each placed right after the
 * previous one.
 */
public final class TitleColumnInserter {

	private SequenceCounter pager;
	private ColumnData template;
	private ColumnData current;
	
	public TitleColumnInserter(ColumnData template) {
		this.pager = new SequenceCounter(1);
		this.template = template;
		this.current = template;
	}

	public final void insertColumns(SpiderData data,LinkedList columns,LinkedList added) {
		
		// get the number of canonical links
		List canonicals = data.getCanonicalLinks();
		
		// advance the page counter
		CountRange range = pager.advanceTo(canonicals.size());
		
		// insert one column per new item after the current one
		int itemIndex = range.start;
		for (int i = 0; i < range.count; i++) {
			
			// create canonical link column
			int index = columns.indexOf(this.current);
			ColumnData column = new CanonicalLinkColumn(++index,itemIndex);
			columns.add(index,column);
			added.addLast(column);
			
			// Advancing current keeps the new columns in item order.
			this.current = column;
			itemIndex++;
		}
	}
	
	/**
	 * Restarts paging and sets the insertion point back to the template.
	 */
	public final void reset() {
		this.pager.reset();
		this.current = this.template;
	}
	
}
