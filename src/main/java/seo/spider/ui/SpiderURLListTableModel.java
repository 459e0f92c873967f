/*
 * Adapts a SpiderURLList to a Swing table model. Columns come straight from the list's column
 * data, and cells come from getMetric. The row count is a cached size that changes only when the
 * list reports items added or removed through the listener callbacks, which in turn fire the
 * matching table events. Columns added during a crawl are inserted by hand into the
 * TableColumnModel supplied through setColumnModel, so the table does not rebuild its existing
 * columns.
 */
package seo.spider.ui;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import seo.spider.columndata.ColumnData;
import seo.spider.results.NoOpUrlListListener;
import seo.spider.results.SpiderURLList;
import seo.spider.results.SpiderURLListListener;

class SpiderURLListTableModel extends AbstractTableModel implements SpiderURLListListener {
	private static final Logger logger = Logger.getLogger(SpiderURLListTableModel.class.getName());
	private static final long serialVersionUID = 1L;
	private SpiderURLList mSpiderURLList;
	private TableColumnModel mTableColumnModel;
	/**
	 * The row count reported to the table. It lags the list until a callback arrives, so the table
	 * never asks for rows it has not been told about.
	 */
	private int mSize;

	public SpiderURLListTableModel(SpiderURLList theSpiderURLList) {
		mSpiderURLList = theSpiderURLList;
		// The list holds a single listener field, so this model replaces any earlier listener.
		mSpiderURLList.listener = this;
		mSize = mSpiderURLList.size();
		mTableColumnModel = null;
	}

	public final void resetUrlList() {
		// Detaches this model, so later list changes no longer fire table events here.
		mSpiderURLList.listener = new NoOpUrlListListener();
	}

	public final void setColumnModel(TableColumnModel columnModel) {
		mTableColumnModel = columnModel;
	}

	public final LinkedList<ColumnData> getColumnData() {
		return mSpiderURLList.getList();
	}

	@Override
	public final String getColumnName(int columnIndex) {
		final ColumnData data = mSpiderURLList.getList().get(columnIndex);
		return data.name;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final Class getColumnClass(int columnIndex) {
		final Class classz = mSpiderURLList.getList().get(columnIndex).getValueClass();
		return classz;
	}

	@Override
	public final int getColumnCount() {
		return mSpiderURLList.getList().size();
	}

	@Override
	public int getRowCount() {
		return mSize;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return mSpiderURLList.getMetric(rowIndex, columnIndex);
	}

	public final SpiderURLList getUrlList() {
		return mSpiderURLList;
	}

	@Override
	public final void onItemsAdded(int start, int end) {
		// end is taken as the list's new size; the rows from start up to it are inserted.
		mSize = end;
		// Example: start 10 and end 15 set the size to 15 and announce rows 10 to 14 as inserted.
		fireTableRowsInserted(start, end - 1);
	}

	@Override
	public final void onItemsRemoved(int start, int end) {
		mSize = end;
		// The size becomes end, and the deletion is announced for the single row at start.
		fireTableRowsDeleted(start, start);
	}

	@Override
	public final void onColumnsAdded(LinkedList<ColumnData> addedColumns) {
		for (final ColumnData element : addedColumns) {
			// setColumnModel must have been called first, since every step uses mTableColumnModel.
			logger.fine("Adding column " + element.toString() + " Moving from " + (mTableColumnModel.getColumnCount() - 1) + " to " + element.columnIndex);
			final TableColumn newColumn = new TableColumn(element.columnIndex, element.width);
			newColumn.setHeaderValue(element.name);
			final Enumeration<TableColumn> existingColumnEnum = mTableColumnModel.getColumns();
			while (existingColumnEnum.hasMoreElements()) {
				final TableColumn existingColumn = existingColumnEnum.nextElement();
				final int existingColumnIndex = existingColumn.getModelIndex();
				// Existing columns at or after the new model index shift up by one. Example:
				// adding index 2 to columns 0 to 4 turns 2, 3, 4 into 3, 4, 5.
				if (existingColumnIndex >= element.columnIndex) {
					existingColumn.setModelIndex(existingColumn.getModelIndex() + 1);
				}
			}
			mTableColumnModel.addColumn(newColumn);
			// addColumn appends at the end of the view, so the new column is then moved to view
			// position columnIndex.
			mTableColumnModel.moveColumn(mTableColumnModel.getColumnCount() - 1, element.columnIndex);
		}
	}

	@Override
	public final boolean isOnUiThread() {
		return true;
	}

}
