/*
 * When run, disposes the progress dialog held by the given UiConfigListener and frees its window.
 */
package seo.spider.ui;

final class DisposeDialogTask implements Runnable {
    private UiConfigListener listener;

    DisposeDialogTask(UiConfigListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.progressDialog.dialog.dispose();
    }
}
