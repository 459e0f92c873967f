/*
 * When run, closes the listener's progress dialog and then reports the stored message in an error
 * box titled for a failed default config save.
 */
package seo.spider.ui;

import javax.swing.JOptionPane;

final class ConfigSaveFailedTask implements Runnable {
    private String message;
    private UiConfigListener listener;

    ConfigSaveFailedTask(UiConfigListener listener, String message) {
        super();
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        // Disposed first so the progress dialog does not stay on screen behind the error box.
        this.listener.progressDialog.dialog.dispose();
        JOptionPane.showMessageDialog(null, this.message, "Default Config Save Failed", JOptionPane.ERROR_MESSAGE);
    }
}
