package seo.spider.columndata;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.results.CountRange;
import seo.spider.results.SequenceCounter;

/**
 * Adds one description column and one length column for each newly counted meta description,
 * keeping the pairs together after the template.
 */
public final class MetaDescriptionColumnInserter {

	private SequenceCounter pager;
	private ColumnData template;
	private ColumnData current;
	
	public MetaDescriptionColumnInserter(ColumnData template) {
		this.pager = new SequenceCounter(1);
		this.template = template;
		this.current = template;
	}

	/**
	 * If current is not in columns, indexOf gives -1 and the pair goes at the front.
	 */
	public final void insertColumns(SpiderData data,LinkedList columns,LinkedList added) {
		
		// get the number of meta descriptions
		List descriptions = data.getMetaDescriptions();
		
		// advance the page counter
		CountRange range = pager.advanceTo(descriptions.size());
		
		// insert a group of meta desc and meta desc length columns after the current one
		int itemIndex = range.start;
		for (int i = 0; i < range.count; i++) {
			
			// create meta description column
			int index = columns.indexOf(this.current);
			ColumnData desc = new MetaDescriptionColumn(++index,itemIndex);
			columns.add(index,desc);
			added.addLast(desc);
			
			// create meta description length column
			ColumnData descLength = new MetaDescriptionLengthColumn(++index,itemIndex);
			columns.add(index,descLength);
			added.addLast(descLength);
			
			// Moving current to the length column makes the next pair follow this one. With
			// current at position 3, the pairs land at 4-5, then 6-7.
			this.current = descLength;
			itemIndex++;
		}
	}
	
	/**
	 * Call this before reuse so that paging restarts and insertion begins again right after the
	 * template.
	 */
	public final void reset() {
		this.pager.reset();
		this.current = this.template;
	}
	
}
