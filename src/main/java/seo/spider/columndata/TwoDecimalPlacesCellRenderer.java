/*
 * Shared cell renderer, created on the first getInstance call, that formats numbers with exactly
 * two decimal places and at least one integer digit before passing the text to the default
 * renderer.
 */
package seo.spider.columndata;

import java.text.DecimalFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class TwoDecimalPlacesCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

    private static TwoDecimalPlacesCellRenderer instance = null;

    private DecimalFormat mFormatter = new DecimalFormat();

    public static TwoDecimalPlacesCellRenderer getInstance() {
        if (instance == null) {
            instance = new TwoDecimalPlacesCellRenderer();
        }

        return instance;
    }

    @Override
    protected void setValue(Object aValue) {
        // Null skips formatting so the cell stays blank; 0.5 becomes "0.50" and 1.25 stays "1.25".
        if (aValue != null) {
            aValue = this.mFormatter.format(aValue);
        }

        super.setValue(aValue);
    }

    private TwoDecimalPlacesCellRenderer() {
        this.mFormatter.setMinimumFractionDigits(2);
        this.mFormatter.setMaximumFractionDigits(2);
        this.mFormatter.setMinimumIntegerDigits(1);
    }
}
