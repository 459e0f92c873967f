package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.ContentColumn;
import seo.spider.columndata.RedirectUriColumn;
import seo.spider.columndata.ResponseTimeColumn;
import seo.spider.columndata.StatusCodeColumn;
import seo.spider.columndata.StatusColumn;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Six fixed columns with no column group, so nothing in this class ever adds to the active list.
 */
public final class BasicColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the basic data display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	public BasicColumns () {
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
		//Renderer
		columns.addLast( new ResponseTimeColumn( 4 ) );
		//Redirect-To
		columns.addLast ( new RedirectUriColumn( 5 ) );
		// A separate copy, so any column added to the active list leaves this template intact for
		// reset.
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
