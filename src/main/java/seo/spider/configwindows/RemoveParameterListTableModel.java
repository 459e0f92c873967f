/*
 * Presents a caller-owned List of parameter names as a one-column table. Edits replace list
 * elements in place through set. addRow appends a placeholder, removeRow deletes by index, and
 * each fires the matching row event. Because the list is held by reference, the changes land
 * directly in the config's list.
 */
package seo.spider.configwindows;

import java.util.List;

/**
 * 
 * Table model for parameter list config tables.
 * 
 */
public class RemoveParameterListTableModel extends ConfigListTableModel {

    /** Generated Serial Version UID. */
    private static final long serialVersionUID = 1L;

    /** List of remove parameters.*/
    private List mRemoveParameters;


    /**
     * Construct a new table model with the given list of parameters.
     * @param removeParameterList remove parameter list
     */
    public RemoveParameterListTableModel(final List removeParameterList) {
        this.mRemoveParameters = removeParameterList;
    }

    @Override
    public final void addRow() {
        // The placeholder name is appended at the end, so the inserted row index is size minus 1.
        mRemoveParameters.add("param");
        fireTableRowsInserted(mRemoveParameters.size() - 1, mRemoveParameters.size() - 1);
    }

    @Override
    public final void removeRow(final int row) {
        // A row at or past the current size is ignored, and no deletion event is fired for it.
        if (row < getRowCount()) {
            mRemoveParameters.remove(row);
            fireTableRowsDeleted(row, row);
        }
    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        // Only column 0 exists, so a write to any other column is dropped.
        if (!(rowIndex <= getRowCount() && columnIndex == 0)) {
            return;
        }
        // The value's toString replaces the name at that row without changing the list's length.
        mRemoveParameters.set(rowIndex, aValue.toString());
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public final String getColumnName(final int column) {
        return "Parameter";
    }

    @Override
    public int getRowCount() {
        return mRemoveParameters.size();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        Object obj = null;
        if (!(rowIndex <= getRowCount() && columnIndex == 0)) {
            return obj;
        }
        obj = mRemoveParameters.get(rowIndex);
        return obj;
    }
}
//end RemoveParameterListTableModel.java
