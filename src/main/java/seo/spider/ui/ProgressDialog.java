/*
 * Builds and at once shows a small dialog with a message label above a progress bar, centred over
 * the owning frame. update sets the label and switches the bar between indeterminate mode and a
 * completed-of-total value taken from StateUpdateData.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import seo.spider.spider.StateUpdateData;

public final class ProgressDialog {
	JDialog dialog;
	private JProgressBar progressBar;
	private JLabel messageLabel;
	
	public ProgressDialog(Frame frame, String title) {
		super();
		this.dialog = new JDialog(frame, title);
		// pack uses this preferred size, so the window opens at 300 by 100.
		this.dialog.setPreferredSize(new Dimension(300, 100));
		final Container contentPane = this.dialog.getContentPane();
		BorderLayout layout = new BorderLayout();
		layout.setHgap(10);
		layout.setVgap(10);
		contentPane.setLayout(layout);
		this.messageLabel = new JLabel("", JLabel.CENTER);
		contentPane.add(this.messageLabel, BorderLayout.PAGE_START);
		this.progressBar = new JProgressBar();
		this.progressBar.setMaximum(100);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);
		// The bar stays indeterminate until update receives data with progress.
		this.progressBar.setIndeterminate(true);
		contentPane.add(this.progressBar, BorderLayout.CENTER);
		
		// pack must run before setLocationRelativeTo, because the centring uses the packed size.
		this.dialog.pack();
		this.dialog.setLocationRelativeTo(frame); // center dialog in Spider App window!
		this.dialog.setVisible(true);
	}
	
	public final void update(StateUpdateData data) {
		this.messageLabel.setText(data.message);
		if (data.hasProgress) {
			this.progressBar.setIndeterminate(false);
			// The maximum is set before the value so the value is clamped to the new range; total
			// 200 with completed 150 shows 75%.
			this.progressBar.setMaximum(data.total);
			this.progressBar.setValue(data.completed);
		} else {
			this.progressBar.setIndeterminate(true);
		}
	}
}
