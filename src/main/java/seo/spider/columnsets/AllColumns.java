package seo.spider.columnsets;

import java.util.LinkedList;

import seo.spider.columndata.AddressColumn;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.ContentColumn;
import seo.spider.columndata.ExternalOutlinksColumn;
import seo.spider.columndata.H1LengthColumn;
import seo.spider.columndata.H1TextColumn;
import seo.spider.columndata.H2LengthColumn;
import seo.spider.columndata.H2TextColumn;
import seo.spider.columndata.HashColumn;
import seo.spider.columndata.InlinkColumnGroup;
import seo.spider.columndata.InlinksColumn;
import seo.spider.columndata.LevelColumn;
import seo.spider.columndata.MacSupport;
import seo.spider.columndata.MetaColumnGroup;
import seo.spider.columndata.MetaDataColumn;
import seo.spider.columndata.MetaDescriptionColumn;
import seo.spider.columndata.MetaDescriptionColumnInserter;
import seo.spider.columndata.MetaDescriptionLengthColumn;
import seo.spider.columndata.MetaKeywordColumn;
import seo.spider.columndata.MetaKeywordColumnGroup;
import seo.spider.columndata.MetaKeywordsLengthColumn;
import seo.spider.columndata.MetaRefreshColumn;
import seo.spider.columndata.OutlinkColumnGroup;
import seo.spider.columndata.OutlinksColumn;
import seo.spider.columndata.PageColumnGroup;
import seo.spider.columndata.StatusCodeColumn;
import seo.spider.columndata.StatusColumn;
import seo.spider.columndata.TitleColumn;
import seo.spider.columndata.TitleColumnInserter;
import seo.spider.columndata.TitleLengthColumn;
import seo.spider.columndata.WordCountColumn;
import seo.spider.columndata.SizeColumn;
import seo.spider.columndata.CanonicalLinkColumn;
import seo.spider.data.SpiderData;
import seo.spider.results.SpiderURLListListener;

/**
 * Twenty-four columns, numbered 0 to 23. Eight of them each get a group object, and only those
 * groups can add columns after construction.
 */
public final class AllColumns implements ColumnProvider {
	
	/** Store a series of ColumnData objects corresponding
	 * to the columns for the allData display */
	private LinkedList columns;
	
	/** Store the ColumnData objects that are active, so we can accept additional columns */
	private LinkedList activeColumns;
	
	/** Group around the title length column */
	private InlinkColumnGroup titleTracker;
	
	/** Group around the meta-description length column */ 
	private MetaDescriptionColumnInserter metaDescriptionTracker;
	
	/** Group around the meta-keywords length column */
	private MetaKeywordColumnGroup metaKeywordTracker;
	
	/** Group around the meta data column */
	private MetaColumnGroup metaDataTracker;
	
	/** Group around the meta-refresh column */
	private PageColumnGroup metaRefreshTracker;
	
	/** Group around the canonical link column */
	private TitleColumnInserter canonicalTracker;
	
	/** Group around the H1 length column */
	private OutlinkColumnGroup h1Tracker;
	
	/** Group around the H2 length column */
	private MacSupport h2Tracker;
	 
	public AllColumns () {
		// Each column's first number equals its position in the list. Keep that pairing when
		// inserting or moving a column.
		columns = new LinkedList();
		//URL
		columns.addLast( new AddressColumn( 0 ) );
		//Content-Type
		columns.addLast( new ContentColumn( 1 ) );
		//Status Code
		columns.addLast( new StatusCodeColumn( 2 ) );
		//Status
		columns.addLast( new StatusColumn( 3 ) );
		//Title 1
		columns.addLast( new TitleColumn( 4, 1 ) );
		//Title Length
		TitleLengthColumn titleLengthColumn = new TitleLengthColumn( 5, 1 );
		// The same column object sits in the list and in the group built from it next. The group
		// gets only the column, not the list.
		columns.addLast( titleLengthColumn );
		//Create the group
		titleTracker = new InlinkColumnGroup( titleLengthColumn );
		//Meta-description 1
		columns.addLast( new MetaDescriptionColumn( 6, 1 ) );
		//Meta-description Length
		MetaDescriptionLengthColumn metaDescriptionLengthColumn = new MetaDescriptionLengthColumn( 7, 1 );
		columns.addLast( metaDescriptionLengthColumn );
		//Create the group
		metaDescriptionTracker = new MetaDescriptionColumnInserter( metaDescriptionLengthColumn );
		//Meta-keywords
		columns.addLast( new MetaKeywordColumn( 8, 1 ) );
		//Meta-keyword length
		MetaKeywordsLengthColumn metaKeywordsLengthColumn = new MetaKeywordsLengthColumn( 9, 1 );
		columns.addLast( metaKeywordsLengthColumn );
		//Create the group
		metaKeywordTracker = new MetaKeywordColumnGroup( metaKeywordsLengthColumn );
		//H1
		columns.addLast( new H1TextColumn( 10, 1 ) );
		//H1 length
		H1LengthColumn h1LengthColumn = new H1LengthColumn( 11, 1 );
		columns.addLast( h1LengthColumn );
		//Group-ify the H1 tracker columns
		h1Tracker = new OutlinkColumnGroup( h1LengthColumn );
		
		//H2
		columns.addLast( new H2TextColumn( 12, 1 ) );
		//H2 length
		H2LengthColumn h2LengthColumn = new H2LengthColumn( 13, 1 );
		columns.addLast( h2LengthColumn );
		//Create the group
		h2Tracker = new MacSupport( h2LengthColumn );
		//SpiderMetaData
		MetaDataColumn metaDataColumn = new MetaDataColumn( 14, 1);
		columns.addLast( metaDataColumn );
		//Create the group
		metaDataTracker = new MetaColumnGroup( metaDataColumn );
		//Meta-refresh
		MetaRefreshColumn refreshColumn = new MetaRefreshColumn( 15, 1 );
		columns.addLast( refreshColumn );
		//Create the group
		metaRefreshTracker = new PageColumnGroup( refreshColumn );
		//Canonical Link
		CanonicalLinkColumn canonicalColumn = new CanonicalLinkColumn( 16, 1 );
		columns.addLast( canonicalColumn );
		//Create the group
		canonicalTracker = new TitleColumnInserter( canonicalColumn );
		//Page size column
		columns.addLast( new SizeColumn( 17 ) );
		//Word-count column
		columns.addLast( new WordCountColumn( 18 ) );
		//URL Depth column
		columns.addLast( new LevelColumn( 19 ) );
		//Inlinks column
		columns.addLast( new InlinksColumn( 20 ) );
		//Outlinks column
		columns.addLast( new OutlinksColumn( 21 ) );
		//External outlinks column
		columns.addLast( new ExternalOutlinksColumn( 22 ) );
		//Hash column
		columns.addLast( new HashColumn( 23 ) );
		//Initialize active columns
		activeColumns = new LinkedList( columns );
	}
	
	@Override
	public final LinkedList getColumns() {
		// The live list is returned, not a copy, so a caller holding it sees columns the groups
		// add later.
		return activeColumns;
	}

	@Override
	public final Object getCellValue( SpiderData dataSource, int columnIndex ) {
		// The index counts positions in the current active list, which can grow past 24 after
		// populateRow. An index past the end throws IndexOutOfBoundsException.
		return ((ColumnData)activeColumns.get( columnIndex ) ).getValue( dataSource );
	}

	@Override
	public final void populateRow( SpiderData spider, SpiderURLListListener listener ) {
		// A new list is made for each page and is always handed to the listener, even when no
		// group adds anything.
		LinkedList addedColumns = new LinkedList();
		// All eight groups work on the same active list, so each call sees the positions as the
		// previous call left them. Changing this order can change where added columns end up.
		titleTracker.addColumns( spider, activeColumns, addedColumns );
		metaDescriptionTracker.insertColumns( spider, activeColumns, addedColumns );
		metaKeywordTracker.addColumns( spider, activeColumns, addedColumns );
		metaDataTracker.addColumns( spider, activeColumns, addedColumns );
		metaRefreshTracker.addColumns( spider, activeColumns, addedColumns );
		canonicalTracker.insertColumns( spider, activeColumns, addedColumns );
		h1Tracker.addColumns( spider, activeColumns, addedColumns );
		h2Tracker.addColumns( spider, activeColumns, addedColumns );
		listener.onColumnsAdded( addedColumns );
	}
	
	@Override
	public final void reset () {
		// Refilling rather than replacing keeps the same list object that getColumns returned, now
		// back to the 24 template columns in order.
		activeColumns.clear();
		activeColumns.addAll( columns );
		// Every group built in the constructor is reset here too. A new group needs its own line.
		titleTracker.reset();
		metaDescriptionTracker.reset();
		metaKeywordTracker.reset();
		metaDataTracker.reset();
		metaRefreshTracker.reset();
		canonicalTracker.reset();
		h1Tracker.reset();
		h2Tracker.reset();
	}
}
