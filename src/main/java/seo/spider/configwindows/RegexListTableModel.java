/*
 * Presents a caller-owned List of SpiderURLRegexRule objects as a two-column table of regex and
 * replacement. The list is held by reference, so adding rows, removing rows and editing cells all
 * change the config's list directly. Each add or remove fires the matching row event so that an
 * attached view can refresh.
 */
package seo.spider.configwindows;

import java.util.List;

import seo.spider.config.SpiderURLRegexRule;

/**
 * 
 * Table model for regex list config tables.
 * 
 */
public class RegexListTableModel extends ConfigListTableModel {

    /** Generated Serial Version UID. */
    private static final long serialVersionUID = 1L;

    /** Regex list. */
    private List mRegexes;

    /**
     * Create a new table model.
     * @param regexList list of regex in config
     */
    public RegexListTableModel(final List regexList) {
        // The list is raw, so each element is cast to SpiderURLRegexRule when it is read or
        // written.
        this.mRegexes = regexList;
    }

    @Override
    public final void addRow() {
        // Adds a placeholder rule, and the event index is the new last row; with 3 rules already
        // present, the rows inserted are 3 to 3.
        mRegexes.add(new SpiderURLRegexRule("regex", ""));
        fireTableRowsInserted(mRegexes.size() - 1, mRegexes.size() - 1);
    }

    @Override
    public final void removeRow(final int row) {
        // A row at or past the row count is ignored and fires no event.
        if (row < getRowCount()) {
            mRegexes.remove(row);
            fireTableRowsDeleted(row, row);
        }
    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        if (!(rowIndex <= getRowCount() && columnIndex <= getColumnCount())) {
            return;
        }
        // Column 0 sets the regex and every other column sets the replacement, each from the
        // value's toString.
        if (columnIndex == 0) {
            ((SpiderURLRegexRule) mRegexes.get(rowIndex)).mRegex = aValue.toString();
        } else {
            ((SpiderURLRegexRule) mRegexes.get(rowIndex)).mReplace = aValue.toString();
        }
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public final String getColumnName(final int column) {
        if (column == 0) {
            return "Regex";
        }
        return "Replace";
    }

    @Override
    public int getRowCount() {
        return mRegexes.size();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        Object obj = null;
        if (!(rowIndex <= getRowCount() && columnIndex <= getColumnCount())) {
            return obj;
        }
        if (columnIndex == 0) {
            obj = ((SpiderURLRegexRule) mRegexes.get(rowIndex)).mRegex;
        } else {
            obj = ((SpiderURLRegexRule) mRegexes.get(rowIndex)).mReplace;
        }
        return obj;
    }
}
//end RegexListTableModel.java
