package seo.spider.ui;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

public class RowSelection {

	private static final Logger logger = Logger.getLogger(RowSelection.class
			.getName());

	/**
	 * returns a list of SpiderURLs based on a jtable selection
	 */
	public final List getSelectedUrls(final JTable table,
			final SpiderURLListTableModel model) {

		// Empty selection gives an empty list. Order follows the view rows, so under sorting the
		// model indices need not be ascending.
		final List urls = new LinkedList();
		final int[] rows = getSelectedModelRows(table);

		for (int i = 0; i < rows.length; i++) {
			urls.add(model.getUrlList().getUrl(rows[i]));
		}

		return urls;
	}

	/**
	 * returns the model row of a JTable selection (depending on sort)
	 */
	public final int getSelectedModelRow(final JTable table,
			final ListSelectionEvent e) {

		int selectedRow;
		// -1 means no row is selected or the event was still adjusting; callers must check for it.
		int dataModelRow = -1;

		// Ignores intermediate events while the selection is still changing, so only the settled
		// selection is converted.
		if (!e.getValueIsAdjusting()) {

			logger.fine(e.toString());

			selectedRow = table.getSelectedRow();
			if (selectedRow != -1) {

				// convert the view row to the data model row
				dataModelRow = table.convertRowIndexToModel(selectedRow);

				logger.fine("Selected row: " + selectedRow
						+ " Data Model row: " + dataModelRow);
			}
		} else {
			logger.fine("Ignoring: " + e.toString());
		}

		return dataModelRow;
	}

	/**
	 * returns the JTable row selection in the underlying model order
	 */
	private static int[] getSelectedModelRows(final JTable table) {
		final int[] selection = table.getSelectedRows();
		// convert to JTable to datamodel rows
		for (int i = 0; i < selection.length; i++) {
			// Converts in place; getSelectedRows returns a new array, so the table's selection is
			// not touched.
			selection[i] = table.convertRowIndexToModel(selection[i]);
		}
		return selection;
	}
}
