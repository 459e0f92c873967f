package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.MetaDescriptionColumn;
import seo.spider.columndata.MetaDescriptionColumnInserter;
import seo.spider.columndata.MetaDescriptionLengthColumn;
import seo.spider.columndata.MetaDescriptionOccurrencesColumn;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Four columns, numbered 0 to 3. Only the description length column has a group that can insert
 * more columns.
 */
public final class AltTextColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the altTextData display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	/** Group around the meta-description length column */
	private MetaDescriptionColumnInserter metaDescriptionTracker;
	
	public AltTextColumns () {
		// The number given to each column equals its position in the list.
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Meta-description occurrences
		columns.addLast( new MetaDescriptionOccurrencesColumn( 1 ) );
		//Meta-description
		columns.addLast( new MetaDescriptionColumn( 2, 1 ) );
		//Meta-description length
		MetaDescriptionLengthColumn lengthColumn = new MetaDescriptionLengthColumn( 3, 1 );
		// The group is built before the active copy. It receives only the column object, so this
		// order leaves both lists unaffected.
		columns.addLast( lengthColumn );
		//Initialize the altText tracker
		metaDescriptionTracker = new MetaDescriptionColumnInserter( lengthColumn );
		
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
		LinkedList addedColumns = new LinkedList();
		// The group inserts into the live active list. A new list per page is always passed to the
		// listener, even when empty.
		metaDescriptionTracker.insertColumns( data, activeColumns, addedColumns );
		listener.onColumnsAdded( addedColumns );
	}
	
	@Override
	public final void reset () {
		activeColumns.clear();
		// The same list object is refilled so that holders of getColumns see the reset, and then
		// the group is cleared.
		activeColumns.addAll( columns );
		metaDescriptionTracker.reset();
	}
}
