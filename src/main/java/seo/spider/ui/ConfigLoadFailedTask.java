/*
 * When run, shows a modal error box with the stored message, titled for a failed default config
 * load.
 */
package seo.spider.ui;

import javax.swing.JOptionPane;

final class ConfigLoadFailedTask implements Runnable {
    private String message;

    ConfigLoadFailedTask(String message) {
        super();
        this.message = message;
    }

    @Override
    public final void run() {
        // A null parent places the box on screen rather than over a window.
        JOptionPane.showMessageDialog(null, this.message, "Failed to load Default Config", JOptionPane.ERROR_MESSAGE);
    }
}
