package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.CanonicalLinkColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.ContentColumn;
import seo.spider.columndata.HashColumn;
import seo.spider.columndata.LengthColumn;
import seo.spider.columndata.StatusCodeColumn;
import seo.spider.columndata.StatusColumn;
import seo.spider.columndata.TitleColumnInserter;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Seven columns, numbered 0 to 6. Only the canonical link column, the last one, has a group that
 * can insert more columns.
 */
public final class HeaderColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the headerData display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	/** Group around the canonical link column */
	private TitleColumnInserter headerTracker;
	
	public HeaderColumns () {
		// The number given to each column equals its position in the list.
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Content-Type
		columns.addLast( new ContentColumn( 1 ) );
		//Status Code
		columns.addLast( new StatusCodeColumn( 2 ) );
		//Status
		columns.addLast( new StatusColumn( 3 ) );
		//Hash
		columns.addLast( new HashColumn( 4 ) );
		//Document Length
		columns.addLast( new LengthColumn( 5 ) );
		//Link-rel Canonical
		CanonicalLinkColumn canonicalColumn = new CanonicalLinkColumn( 6, 1 );
		columns.addLast( canonicalColumn );
		//Initialize active columns
		activeColumns = new LinkedList( columns );
		//Initialize the tracker
		headerTracker = new TitleColumnInserter( canonicalColumn );
	}

	@Override
	public final LinkedList getColumns() {
		return activeColumns;
	}
	
	@Override
	public final Object getCellValue( SpiderData data, int columnIndex ) {
		// The index counts positions after any insertions, so it can reach past 6 once a page has
		// been added.
		return ((ColumnData)activeColumns.get( columnIndex ) ).getValue( data );
	}
	
	@Override
	public final void populateRow( SpiderData data, SpiderURLListListener listener ) {
		LinkedList addedColumns = new LinkedList();
		// The group inserts into the live active list. The listener gets a new list every time,
		// even an empty one.
		headerTracker.insertColumns( data, activeColumns, addedColumns );
		listener.onColumnsAdded( addedColumns );
	}
	
	@Override
	public final void reset () {
		activeColumns.clear();
		// The same list object is refilled, and the group is reset so that later pages start from
		// the original seven columns.
		activeColumns.addAll( columns );
		headerTracker.reset();
	}
}
