/*
 * Hides the dialog it was given each time its action fires.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CloseDialogListener implements ActionListener {
    private JDialog dialog;

    CloseDialogListener(JDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // setVisible(false) only hides the dialog; it is not disposed, so it can be shown again.
        this.dialog.setVisible(false);
    }
}
