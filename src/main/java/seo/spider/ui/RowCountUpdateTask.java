/*
 * When run, makes the given RowCountLabelUpdater rewrite its label with the table's current row
 * count.
 */
package seo.spider.ui;

final class RowCountUpdateTask implements Runnable {
    private RowCountLabelUpdater updater;

    RowCountUpdateTask(RowCountLabelUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    public final void run() {
        this.updater.updateRowCount();
    }
}
