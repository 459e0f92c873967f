package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.ContentColumn;
import seo.spider.columndata.SizeColumn;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Three fixed columns, numbered 0 to 2, with no group.
 */
public final class SimpleColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the basic data display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	public SimpleColumns () {
		// The number given to each column equals its position in the list.
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Content-Type
		columns.addLast( new ContentColumn( 1 ) );
		//Size
		columns.addLast( new SizeColumn( 2 ) );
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
		// The active list can only change through this refill.
		activeColumns.clear();
		activeColumns.addAll( columns );
	}
}
