package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.H1LengthColumn;
import seo.spider.columndata.H1TextColumn;
import seo.spider.columndata.LinkOccurrencesColumn;
import seo.spider.columndata.OutlinkColumnGroup;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Four columns, numbered 0 to 3. Only the H1 length column has a group that can add columns.
 */
public final class ElementColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the elementData display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	/** Group around the H1 length column */
	private OutlinkColumnGroup elementTracker;
	
	public ElementColumns () {
		// The number given to each column equals its position in the list.
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Link Occurrence-count
		columns.addLast( new LinkOccurrencesColumn( 1 ) );
		//H1
		columns.addLast( new H1TextColumn( 2, 1 ) );
		//H1 length
		H1LengthColumn h1LengthColumn = new H1LengthColumn( 3, 1 );
		columns.addLast( h1LengthColumn );
		
		//Initialize active columns
		activeColumns = new LinkedList( columns );
		//Initialize the element tracker
		elementTracker = new OutlinkColumnGroup( h1LengthColumn );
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
		// The group works on the live active list, so columns it adds shift the indexes that
		// getCellValue uses.
		elementTracker.addColumns( data, activeColumns, addedColumns );
		listener.onColumnsAdded( addedColumns );
	}
	
	@Override
	public final void reset () {
		// The same list object is refilled, so earlier holders of getColumns see the original four
		// columns again.
		activeColumns.clear();
		activeColumns.addAll( columns );
		elementTracker.reset();
	}
}
