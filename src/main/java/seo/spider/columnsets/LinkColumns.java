package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.MetaKeywordColumn;
import seo.spider.columndata.MetaKeywordColumnGroup;
import seo.spider.columndata.MetaKeywordsLengthColumn;
import seo.spider.columndata.OccurrenceCountColumn;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Four columns, numbered 0 to 3. Only the keywords length column has a group that can add more
 * columns.
 */
public final class LinkColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the linkData display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	/** Group around the meta-keywords length column */
	private MetaKeywordColumnGroup metaKeywordTracker;
	
	public LinkColumns () {
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Link Occurrence-count
		columns.addLast( new OccurrenceCountColumn( 1 ) );
		//Meta-keywords
		columns.addLast( new MetaKeywordColumn( 2, 1 ) );
		//Meta-keyword length
		MetaKeywordsLengthColumn metaKeywordsLengthColumn = new MetaKeywordsLengthColumn( 3, 1 );
		columns.addLast( metaKeywordsLengthColumn );
		
		//Initialize active columns
		activeColumns = new LinkedList( columns );
		//Initialize the link tracker
		metaKeywordTracker = new MetaKeywordColumnGroup( metaKeywordsLengthColumn );
	}

	@Override
	public final LinkedList getColumns() {
		return activeColumns;
	}
	
	@Override
	public final Object getCellValue( SpiderData data, int columnIndex ) {
		return ((ColumnData)activeColumns.get( columnIndex ) ).getValue( data );
	}
	
	@Override
	public final void populateRow( SpiderData data, SpiderURLListListener listener ) {
		// A new list is made for each page, and the listener is called even when the group adds
		// nothing.
		LinkedList addedColumns = new LinkedList();
		metaKeywordTracker.addColumns( data, activeColumns, addedColumns );
		listener.onColumnsAdded( addedColumns );
	}
	
	@Override
	public final void reset () {
		// The same list object is refilled, so anyone holding the result of getColumns sees the
		// reset.
		activeColumns.clear();
		activeColumns.addAll( columns );
		metaKeywordTracker.reset();
	}
}
