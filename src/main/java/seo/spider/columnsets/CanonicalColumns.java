package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.HeadingOccurrencesColumn;
import seo.spider.columndata.InlinkColumnGroup;
import seo.spider.columndata.TitleColumn;
import seo.spider.columndata.TitleLengthColumn;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Four columns, numbered 0 to 3. Only the title length column has a group that can add columns.
 */
public final class CanonicalColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the canonicalData display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	/** Group around the title length column */
	private InlinkColumnGroup titleTracker;
	
	public CanonicalColumns () {
		// The number given to each column equals its position in the list.
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Heading occurrences
		columns.addLast( new HeadingOccurrencesColumn( 1 ) );
		//Title
		columns.addLast( new TitleColumn( 2, 1 ) );
		//Title length
		TitleLengthColumn lengthColumn = new TitleLengthColumn( 3, 1 );
		columns.addLast( lengthColumn );
		//Initialize active columns
		activeColumns = new LinkedList( columns );
		//Initialize the canonical tracker
		titleTracker = new InlinkColumnGroup( lengthColumn );
	}

	@Override
	public final LinkedList getColumns() {
		return activeColumns;
	}
	
	@Override
	public final Object getCellValue( SpiderData data, int columnIndex ) {
		// The index is a position in the current active list, which can grow once the group adds
		// columns.
		return ((ColumnData)activeColumns.get( columnIndex ) ).getValue( data );
	}

	@Override
	public final void populateRow( SpiderData data, SpiderURLListListener listener ) {
		LinkedList addedColumns = new LinkedList();
		// A new list is made for each page and is always handed to the listener, even when empty.
		titleTracker.addColumns( data, activeColumns, addedColumns );
		listener.onColumnsAdded( addedColumns );
	}
	
	@Override
	public final void reset () {
		activeColumns.clear();
		// The same list object is refilled, and the group is reset along with it.
		activeColumns.addAll( columns );
		titleTracker.reset();
	}
}
