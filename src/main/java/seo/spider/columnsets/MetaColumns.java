package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.ContentColumn;
import seo.spider.columndata.InlinksColumn;
import seo.spider.columndata.LevelColumn;
import seo.spider.columndata.StatusCodeColumn;
import seo.spider.columndata.StatusColumn;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Six fixed columns with no group, so the active list only changes through reset.
 */
public final class MetaColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the metaData display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	
	/** 
	 * Default constructor
	 */
	public MetaColumns () {
		// The number given to each column equals its position in the list, 0 to 5.
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Content-Type
		columns.addLast( new ContentColumn( 1 ) );
		//Status Code
		columns.addLast( new StatusCodeColumn( 2 ) );
		//Status
		columns.addLast( new StatusColumn( 3 ) );
		//Level column
		columns.addLast( new LevelColumn( 4 ) );
		//Inlink column
		columns.addLast( new InlinksColumn( 5 ) );
		//Initialize active columns
		activeColumns = new LinkedList( columns );
	}

	@Override
	public final LinkedList getColumns() {
		return activeColumns;
	}
	
	@Override
	public final Object getCellValue( SpiderData data, int columnIndex ) {
		// The index is a position in activeColumns. Any value outside 0 to 5 throws
		// IndexOutOfBoundsException.
		return ((ColumnData)activeColumns.get( columnIndex ) ).getValue( data );
	}
	
	@Override
	public final void populateRow( SpiderData data, SpiderURLListListener listener ) {
		//nothing in here yet
	}
	
	@Override
	public final void reset () {
		activeColumns.clear();
		activeColumns.addAll( columns );
	}
}
