package seo.spider.ui;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Listens to the table model updates and causes the label we're given to be updated with the row count.
 */
public final class RowCountLabelUpdater implements TableModelListener {
    /**
     * Starts out null and must be set before the first updateRowCount, which reads it.
     */
    JTable table;
    private JLabel label;

    public RowCountLabelUpdater(JLabel label) {
        super();
        this.table = null;
        this.label = label;
    }

    /**
     * Counts the rows of this table from now on, updating as its model changes.
     */
    public final void setTable(JTable table) {
        this.table = table;
        table.getModel().addTableModelListener(this);
    }

    public final void updateRowCount() {
        this.label.setText(Integer.toString(this.table.getRowCount()));
    }

    /**
     * handle rowsInserted, rowsUpdated or rowsDeleted to update the label based on
     * the table's row count.
     */
    @Override
    public final void tableChanged(TableModelEvent event) {
        // The label is updated later on the event dispatch thread, whichever thread fired the
        // model event.
        SwingUtilities.invokeLater(new RowCountUpdateTask(this));
    }
}
