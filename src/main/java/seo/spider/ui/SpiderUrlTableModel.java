/*
 * Read-only two-column Name/Value table model describing one crawled url. setUrl replaces the rows
 * with nine fixed fields of a SpiderData, and clear empties them. Both fire a data-changed event
 * so the view redraws.
 */
package seo.spider.ui;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import seo.spider.data.SpiderData;

public class SpiderUrlTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every instance; column 0 maps to a pair's first and column 1 to its second.
	 */
	private static String[] columnNames = {"Name", "Value"};

	/**
	 * Holds StringPair rows in display order.
	 */
	private LinkedList data;
	
	public SpiderUrlTableModel() {
		super();
		data = new LinkedList();
	}

	public final void clear() {
		data.clear();
		fireTableDataChanged();
	}
	
	public final void setUrl(SpiderData url) {
		// Old rows are dropped first, so repeated calls replace rows instead of appending them.
		data.clear();
		data.addLast(new StringPair("URL", url.getUrl()));
		data.addLast(new StringPair("Status Code", Integer.toString(url.getStatusCode())));
		data.addLast(new StringPair("Status", url.getStatusMessage()));
		data.addLast(new StringPair("Type", url.getContentType()));
		data.addLast(new StringPair("Size", Integer.toString(url.getSize())));
		// Only the first title is shown; a page with no titles shows an empty string instead of
		// failing on get(0).
		data.addLast(new StringPair("Title", url.getTitles().isEmpty() ? "" : (String) url.getTitles().get(0)));
		data.addLast(new StringPair("Level", Integer.toString(url.getDepth())));
		data.addLast(new StringPair("In Links", Integer.toString(url.getInlinks().size())));
		data.addLast(new StringPair("Out Links", Integer.toString(url.getOutlinks().size())));
		fireTableDataChanged();
	}
	
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		// Any column other than 0 returns the value half of the pair.
		if (column == 0) {
			return ((StringPair) data.get(row)).first;
		} else {
			return ((StringPair) data.get(row)).second;
		}
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
