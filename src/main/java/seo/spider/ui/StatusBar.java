/*
 * Panel with a spider status label at the leading edge, a centred performance label and a progress
 * label at the trailing edge. setStatus prefixes its text with "Spider: ", and the bar starts as
 * Idle.
 */
package seo.spider.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class StatusBar extends JPanel {
	private static final long serialVersionUID = 1L;
	private final JLabel mSpiderStatusLabel = new JLabel("");
	final JLabel mSpiderPerformanceLabel = new JLabel("", JLabel.CENTER);
	final JLabel mSpiderProgressLabel = new JLabel("");
	
	public StatusBar() {
		super(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow component orientation, so the labels swap
		// sides in right-to-left layouts.
		add(this.mSpiderStatusLabel, BorderLayout.BEFORE_LINE_BEGINS);
		add(this.mSpiderPerformanceLabel, BorderLayout.CENTER);
		add(this.mSpiderProgressLabel, BorderLayout.AFTER_LINE_ENDS);
		setStatus("Idle");
	}
	
	void setStatus(String status) {
		mSpiderStatusLabel.setText("Spider: " + status);
	}
}
