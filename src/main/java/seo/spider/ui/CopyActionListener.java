/*
 * Copies a JTable's selected cells to the system clipboard as tab-separated text when Ctrl+C or
 * Cmd+C is pressed while the table has focus; building the listener is enough to hook it up.
 */
package seo.spider.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class CopyActionListener implements ActionListener {

	private static final Logger logger = Logger.getLogger(CopyActionListener.class.getName());
	private JTable table;

	public CopyActionListener(JTable table) {
		this.table = table;

		// Both the Ctrl and the Meta (Cmd) form are bound with WHEN_FOCUSED, so the copy fires
		// only while this table holds keyboard focus.
		KeyStroke controlC = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK, false);
		table.registerKeyboardAction(this, "Copy", controlC, JComponent.WHEN_FOCUSED);

		KeyStroke cmdC = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.META_MASK, false);
		table.registerKeyboardAction(this, "Copy", cmdC, JComponent.WHEN_FOCUSED);
	}

	@Override
	public void actionPerformed(ActionEvent generatedEvent) {
		// Only the "Copy" command registered in the constructor is handled; any other command is
		// just logged.
		if (generatedEvent.getActionCommand().compareTo("Copy") == 0) {

			// This is how many rows the user has selected in the table
			int numRows = table.getSelectedRowCount();
			int numCols = table.getSelectedColumnCount();

			logger.info("Copying " + numRows + " rows and " + numCols + " columns to system clipboard.");

			// Rows and columns are view indices, which getValueAt also takes, so a sorted table
			// copies what the user sees; the cross product of both selections is copied.
			int[] rows = table.getSelectedRows();
			int[] cols = table.getSelectedColumns();

			StringBuffer buf = new StringBuffer();

			for (int i = 0; i < numRows; i++) {
				for (int j = 0; j < numCols; j++) {
					// A null cell is written as the text "null"; tabs separate columns and every
					// row, the last one included, ends with a newline.
					buf.append(table.getValueAt(rows[i], cols[j]));
					if (j < numCols - 1) {
						buf.append("\t");
					}
				}
				buf.append("\n");
			}

			StringSelection stringSelection = new StringSelection(buf.toString());

			Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// The selection object is also passed as clipboard owner.
			systemClipboard.setContents(stringSelection, stringSelection);
		} else {
			logger.warning("Unknown action performed. " + generatedEvent.toString());
		}

	}
}
