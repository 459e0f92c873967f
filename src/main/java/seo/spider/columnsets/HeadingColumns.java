package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.H2CountColumn;
import seo.spider.columndata.H2LengthColumn;
import seo.spider.columndata.H2TextColumn;
import seo.spider.columndata.MacSupport;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Four columns, numbered 0 to 3. Only the H2 length column has a group that can add columns.
 */
public final class HeadingColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the headingData display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	/** Track heading data */
	private MacSupport headingTracker;
	
	/** 
	 * Default constructor
	 */
	public HeadingColumns () {
		// The number given to each column equals its position in the list.
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//H2 count
		columns.addLast( new H2CountColumn( 1 ) );
		//H2
		columns.addLast( new H2TextColumn( 2, 1 ) );
		//H2 length
		H2LengthColumn h2LengthColumn = new H2LengthColumn( 3, 1 );
		columns.addLast( h2LengthColumn );
		//Initialize active columns
		activeColumns = new LinkedList( columns );
		//Initialize the heading tracker
		headingTracker = new MacSupport( h2LengthColumn );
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
		LinkedList addedColumns = new LinkedList();
		// A new list is made for each page and always passed on, even when empty.
		headingTracker.addColumns( data, activeColumns, addedColumns );
		listener.onColumnsAdded( addedColumns );
	}
	
	@Override
	public final void reset () {
		// The list is refilled in place, and the group is reset with it so that both start over
		// together.
		activeColumns.clear();
		activeColumns.addAll( columns );
		headingTracker.reset();
	}
}
