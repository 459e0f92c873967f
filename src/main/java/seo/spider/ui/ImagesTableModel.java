/*
 * Read-only Swing table model that shows a list of Image records as three columns: source,
 * destination and alt text. Callers replace or empty the list, and each change fires a full
 * data-changed event so attached tables redraw.
 */
package seo.spider.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import seo.spider.data.Image;

public class ImagesTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private List images;
	private static String[] columnNames = { "From", "To", "Alt Text" };

	public ImagesTableModel() {
		images = new ArrayList();
	}


	/**
	 * Empties the current list in place, so after setImages it also empties the caller's list.
	 */
	public final void clearImages() {
		images.clear();

		this.fireTableDataChanged();
	}

	/**
	 * Keeps the caller's list by reference; the event fires after the assignment so listeners read
	 * the new rows.
	 */
	public final void setImages(final List images) {
		this.images = images;

		this.fireTableDataChanged();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(final int columnIndex) {
		return columnNames[columnIndex];
	}

	public int getRowCount() {
		return images.size();
	}

	/**
	 * The row index goes straight into the list; any column past 2 gives an empty cell.
	 */
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		switch (columnIndex) {
			case 0 :
				return ((Image) images.get(rowIndex)).source;
			case 1 :
				return ((Image) images.get(rowIndex)).destination;
			case 2 :
				return ((Image) images.get(rowIndex)).altText;
		}

		return "";
	}

	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}
}
