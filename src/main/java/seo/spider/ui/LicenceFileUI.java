/*
 * Panel for editing the stored licence: username and key fields are prefilled from the licence
 * file and validated once at construction. Every later edit to either field writes the licence
 * file again and, if the write succeeds, re-validates it. A status label reports valid, expired or
 * invalid, and a second label asks for a restart when the licence's active state differs from the
 * one this instance started with. A failed write shows an error dialog.
 */
package seo.spider.ui;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.licence.LicenceChecker;
import seo.spider.licence.LicenceDetails;
import seo.spider.licence.LicenceFile;
import seo.spider.licence.LicenceResult;
import seo.spider.licence.LicenceStatus;
import seo.spider.util.AppInfo;

public class LicenceFileUI extends JPanel implements DocumentListener {

	private static final long serialVersionUID = 1L;
	private JTextField mUsername;
	private JTextField mLicenceKey;
	private JLabel mKeyStatusLabel;
	private JLabel mRebootLabel;
	private LicenceFile mLicenceFile;
	private LicenceChecker mLicenceFileValidator;
	/**
	 * Whether the running instance started as the full version; updateKeyStatus compares it with
	 * each validation result.
	 */
	private boolean mFullVersionEnabled;

	public LicenceFileUI(final boolean fullVersionEnabled) {
		// One column with as many rows as components, giving six stacked rows: two label and field
		// pairs, then the status and restart labels.
		super(new GridLayout(0, 1));
		setPreferredSize(new Dimension(350, 110));

		mFullVersionEnabled = fullVersionEnabled;

		mLicenceFile = new LicenceFile();
		mLicenceFileValidator = new LicenceChecker();

		final LicenceDetails creds = mLicenceFile.loadLicence();

		add(new JLabel("Username"));
		mUsername = new JTextField();
		mUsername.setText(creds.name.trim());
		// The listener is added after setText, so prefilling the field does not trigger a save.
		mUsername.getDocument().addDocumentListener(this);
		add(mUsername);

		add(new JLabel("Licence key"));
		mLicenceKey = new JTextField();
		mLicenceKey.setText(creds.key.trim());
		mLicenceKey.getDocument().addDocumentListener(this);
		add(mLicenceKey);

		mKeyStatusLabel = new JLabel("");
		add(mKeyStatusLabel);

		mRebootLabel = new JLabel("");
		add(mRebootLabel);

		// initial check
		updateKeyStatus(mLicenceFileValidator.validateLicence(creds));
	}

	/**
	 * All three document callbacks go to updateLicenceFile, so every single insertion or deletion
	 * rewrites the licence file.
	 */
	public void changedUpdate(final DocumentEvent event) {
		updateLicenceFile();
	}

	public void insertUpdate(final DocumentEvent event) {
		updateLicenceFile();
	}

	public void removeUpdate(final DocumentEvent event) {
		updateLicenceFile();
	}

	private final void updateLicenceFile() {
		// Field text is used untrimmed here, unlike the trimmed values shown at construction.
		final LicenceDetails creds = new LicenceDetails(mUsername
				.getText(), mLicenceKey.getText());

		final LicenceResult licenceResult = mLicenceFile.saveLicence(creds);

		// Validation runs only after a successful save; on failure both labels keep their previous
		// text.
		if (licenceResult.valid) {
			updateKeyStatus(mLicenceFileValidator.validateLicence(creds));
		} else {
			final String msg = AppInfo.getName()
					+ " failed to update the licence file, reason:\n"
					+ licenceResult.message;
			// A text area rather than a label, so the newline in the message is displayed.
			final JTextArea text = new JTextArea(msg);
			// makes text display like a label
			text.setOpaque(false);

			JOptionPane.showMessageDialog(null, text,
					"Failed to update Licence File", JOptionPane.ERROR_MESSAGE);
		}
	}

	private final void updateKeyStatus(final LicenceStatus status) {
		if (status.keyValid) {
			// expiryTime is in seconds and Date needs milliseconds; for example, 86400 becomes
			// 86,400,000 ms.
			final Date date = new Date(status.expiryTime * 1000L);
			final SimpleDateFormat fmt = new SimpleDateFormat("d MMM yyyy");
			final String dateStr = fmt.format(date) + " GMT";

			// A valid key that is no longer active is reported as expired, with the same date.
			if (status.isActive()) {
				mKeyStatusLabel.setText("Licence key valid, expires "
						+ dateStr);
			} else {
				mKeyStatusLabel.setText("Licence key expired " + dateStr);
			}
		} else {
			mKeyStatusLabel.setText("Licence key invalid");
		}

		// For example, an instance started as lite (false) with a newly active key (true) shows
		// the restart message; when the two match, the message is cleared.
		if (mFullVersionEnabled != status.isActive()) {
			mRebootLabel
					.setText("Please restart for your change to take effect.");
		} else {
			mRebootLabel.setText("");
		}
	}
}
