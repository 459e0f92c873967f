/*
 * Builds a Swing panel that shows a ConfigListTableModel in a single-selection table above Add and
 * Delete buttons, and handles both buttons as their shared ActionListener. createPanel must run
 * before any button event, because it creates the table that actionPerformed reads. When not
 * licensed, a notice goes at the top and both buttons are disabled. Add appends a row through the
 * model, selects the last row and opens its first cell for editing. Delete removes the selected
 * row and moves the selection to a neighbouring row.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class ConfigListPanel implements ActionListener {

	private static final Logger LOGGER = Logger.getLogger(ConfigListPanel.class.getName());

	private boolean licensed;

	private ConfigListTableModel model;

	private JTable table;

	public ConfigListPanel(boolean licensed, ConfigListTableModel model) {
		this.licensed = licensed;
		this.model = model;
	}

	public final JComponent createPanel() {
		JComponent contentPane;
		JPanel content = new JPanel(new BorderLayout());

		if (!licensed) {
			JLabel notice = new JLabel(
					"Note: These options are only available to licenced users.");
			content.add(notice, BorderLayout.PAGE_START);
		}

		// The table is kept in a field so that actionPerformed can read and change its selection
		// later; it stays null until this method runs.
		table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane pane = new JScrollPane(table);
		content.add(pane, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new BorderLayout());

		JButton add = new JButton("Add");
		add.addActionListener(this);
		add.setEnabled(licensed);
		buttons.add(add, BorderLayout.WEST);

		JButton delete = new JButton("Delete");
		delete.addActionListener(this);
		delete.setEnabled(licensed);
		buttons.add(delete, BorderLayout.EAST);

		content.add(buttons, BorderLayout.PAGE_END);

		contentPane = content;
		return contentPane;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The buttons set no explicit action command, so Swing reports each button's label, "Add"
		// or "Delete", and the two branches rely on those exact labels.
		if (event.getActionCommand().equals("Add")) {
			model.addRow();
			// The last index is count minus one, so after an add that leaves 4 rows, row 3 is
			// selected and edited.
			int newEntryIndex = model.getRowCount() - 1;
			table.getSelectionModel().setSelectionInterval(newEntryIndex,
					newEntryIndex);
			// editCellAt returns false when the cell can't be edited, and focus is then left where
			// it was.
			if (table.editCellAt(newEntryIndex, 0)) {
				table.getEditorComponent().requestFocus();
			}
		} else if (event.getActionCommand().equals("Delete")) {
			int selected = table.getSelectedRow();
			// -1 means nothing is selected, so Delete does nothing.
			if (selected != -1) {
				model.removeRow(selected);
				// The next row slides into the deleted index when one exists. For example,
				// deleting row 4 of 5 leaves 4 rows, and 4 is not below 4, so row 3 is selected.
				// Deleting the only row drops the index to -1, and the selection is left empty.
				if (selected < model.getRowCount()) {
					table.getSelectionModel().setSelectionInterval(selected,
							selected);
				} else {
					selected--;
					if (selected != -1) {
						table.getSelectionModel().setSelectionInterval(
								selected, selected);
					}
				}
			}
		} else {
			LOGGER.warning("Unknow action " + event.toString());
		}
	}

}
