package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.CanonicalLinkColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.HttpCanonicalColumn;
import seo.spider.columndata.ListColumnGroup;
import seo.spider.columndata.MetaColumnGroup;
import seo.spider.columndata.MetaDataColumn;
import seo.spider.columndata.MetaRefreshColumn;
import seo.spider.columndata.PageColumnGroup;
import seo.spider.columndata.PrevLinkColumn;
import seo.spider.columndata.RelNextColumn;
import seo.spider.columndata.TitleColumnInserter;
import seo.spider.columndata.TotalOccurrencesColumn;
import seo.spider.columndata.XRobotsTagColumn;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Nine columns, numbered 0 to 8. Four of them have groups that can add columns to the active list.
 */
public final class DirectiveColumns implements ColumnProvider {

	/** Store a series of ColumnData objects corresponding
	 * to the columns for the directiveData display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	/** Group around the X-Robots-Tag column */
	private ListColumnGroup robotsTracker;
	
	/** Group around the meta data column */
	private MetaColumnGroup metaDataTracker;
	
	/** Group around the meta-refresh column */
	private PageColumnGroup metaRefreshTracker;
	
	/** Group around the canonical link column */
	private TitleColumnInserter canonicalTracker;
	
	/** 
	 * Default constructor
	 */
	public DirectiveColumns () {
		// The number given to each column equals its position in the list. Each group is built
		// straight after its column is appended.
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Total occurrences
		columns.addLast( new TotalOccurrencesColumn( 1 ) );
		//Meta data
		MetaDataColumn metadataColumn = new MetaDataColumn( 2, 1 );
		columns.addLast( metadataColumn );
		//Create the group
		metaDataTracker = new MetaColumnGroup( metadataColumn );
		//HTTP X-Robots-Tag
		XRobotsTagColumn robotsTagColumn = new XRobotsTagColumn( 3, 1 );
		columns.addLast( robotsTagColumn );
		//Create the group
		robotsTracker = new ListColumnGroup( robotsTagColumn );
		//Meta-refresh
		MetaRefreshColumn refreshColumn = new MetaRefreshColumn( 4, 1 );
		columns.addLast( refreshColumn );
		//Create the group
		metaRefreshTracker = new PageColumnGroup( refreshColumn );
		//Canonical Link
		CanonicalLinkColumn canonicalColumn = new CanonicalLinkColumn( 5, 1 );
		columns.addLast( canonicalColumn );
		//Create the group
		canonicalTracker = new TitleColumnInserter( canonicalColumn );
		//HTTP canonical
		columns.addLast( new HttpCanonicalColumn( 6 ) );
		//Rel-next
		columns.addLast( new RelNextColumn( 7 ) );
		//Rel-prev
		columns.addLast( new PrevLinkColumn( 8 ) );
		//Initialize active columns
		activeColumns = new LinkedList( columns );
	}

	/**
	 * The live list is returned, not a copy, so columns added by the groups show up for callers
	 * already holding it.
	 */
	@Override
	public final LinkedList getColumns() {
		return activeColumns;
	}
	
	@Override
	public final Object getCellValue( SpiderData dataSource, int columnIndex ) {
		// The index counts positions in the current active list, which can grow past 8 after
		// populateRow.
		return ((ColumnData)activeColumns.get( columnIndex ) ).getValue( dataSource );
	}
	
	@Override
	public final void populateRow( SpiderData spider, SpiderURLListListener listener ) {
		// The groups run in this order, not the constructor's order. All of them share the active
		// list, so each call sees the positions left by the one before.
		LinkedList addedColumns = new LinkedList();
		robotsTracker.addColumns( spider, activeColumns, addedColumns );
		metaDataTracker.addColumns( spider, activeColumns, addedColumns );
		metaRefreshTracker.addColumns( spider, activeColumns, addedColumns );
		canonicalTracker.insertColumns( spider, activeColumns, addedColumns );
		// The listener is always called, even when no group added a column.
		listener.onColumnsAdded( addedColumns );
	}
	
	@Override
	public final void reset () {
		activeColumns.clear();
		// Refilling in place keeps the same list object while restoring the nine template columns
		// in order.
		activeColumns.addAll( columns );
		//Reset the robots group's column and restore its initial count
		// The robots group is reset by its fields rather than by a method: its counter is reset and
		// its last column goes back to the first.
		robotsTracker.pool.reset();
		robotsTracker.last = robotsTracker.first;
		metaDataTracker.reset();
		metaRefreshTracker.reset();
		canonicalTracker.reset();
	}
}
