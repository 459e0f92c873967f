package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A progress window displays a scrollable progress output window and a button
 * which can be enabled once the progress has been completed and clicked to
 * close the progress window.
 * 
 */
public class ProgressWindow extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextArea mTaskOutput;
	private JProgressBar mProgressBar;
	JButton mOKButton;
	private StringBuilder mStringBuilder;

	/**
	 * Constructor.
	 */
	public ProgressWindow() {
		// The progress bar sits above a scrolling text area. The OK button is not added here; the
		// caller places it.
		super(new BorderLayout());
		this.setPreferredSize(new Dimension(400, 300));
		this.mProgressBar = new JProgressBar(0, 100);
		// Stays indeterminate until finishProgress, because no percentage is reported.
		this.mProgressBar.setIndeterminate(true);
		add(this.mProgressBar, BorderLayout.PAGE_START);
		this.mTaskOutput = new JTextArea(5, 20);
		this.mTaskOutput.setMargin(new Insets(5, 5, 5, 5));
		this.mTaskOutput.setEditable(false);
		add(new JScrollPane(this.mTaskOutput), BorderLayout.CENTER);
		this.mOKButton = new JButton("OK");
		this.mOKButton.setEnabled(false);
		this.mStringBuilder = new StringBuilder();
	}

	/**
	 * @param message
	 *            text appended as a new line of output
	 */
	public final void appendText(final String message) {
		// The separator is added only between non-empty texts, so an empty message adds nothing.
		// Example: "a" then "b" gives "a\nb".
		if ((this.mStringBuilder.length() > 0) && (message.length() > 0)) {
			this.mStringBuilder.append("\n");
		}
		int position = this.mStringBuilder.length();
		this.mStringBuilder.append(message);
		this.mTaskOutput.setText(this.mStringBuilder.toString());
		// Caret at the start of the newest message scrolls it into view. In the example above,
		// position is 2.
		this.mTaskOutput.setCaretPosition(position);
	}

	/**
	 * Fills the progress bar and enables the OK button.
	 */
	public final void finishProgress() {
		this.mProgressBar.setIndeterminate(false);
		this.mProgressBar.setValue(100);
		this.mOKButton.setEnabled(true);
	}

}
