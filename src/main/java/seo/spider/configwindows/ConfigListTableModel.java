package seo.spider.configwindows;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of an editable config list: ConfigListPanel adds and removes its rows, and every
 * cell can be edited.
 */
public abstract class ConfigListTableModel extends AbstractTableModel {

	/** Generated Serial Version UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Appends a new entry as the last row.
	 */
	public abstract void addRow();

	/**
	 * Removes the entry of the given row.
	 * 
	 * @param row the row to remove
	 */
	public abstract void removeRow(int row);

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return true;
	}
}
