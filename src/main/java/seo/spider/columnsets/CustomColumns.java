package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.ContentColumn;
import seo.spider.columndata.PerIndexOccurrenceColumn;
import seo.spider.columndata.StatusCodeColumn;
import seo.spider.columndata.StatusColumn;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Five fixed columns. The last one is built from the index passed to the constructor, so each
 * instance reports on one index only.
 */
public final class CustomColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the custom data display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	/**
	 * customIndex is passed on unchecked. No group is attached, so the active list only changes
	 * through reset.
	 */
	public CustomColumns ( int customIndex ) {
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Content-Type
		columns.addLast( new ContentColumn( 1 ) );
		//Status Code
		columns.addLast( new StatusCodeColumn( 2 ) );
		//Status
		columns.addLast( new StatusColumn( 3 ) );
		//Add the custom filter
		columns.addLast( new PerIndexOccurrenceColumn( 4, customIndex ) );
		
		//Initialize active columns
		activeColumns = new LinkedList( columns );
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
		//nothing to do in here
	}
	
	@Override
	public final void reset () {
		activeColumns.clear();
		activeColumns.addAll( columns );
	}
}
