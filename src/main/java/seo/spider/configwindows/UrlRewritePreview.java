/*
 * Shows live what the URL rewriting config makes of the URL typed into inputField, writing the
 * outcome or an error text into resultField. Each document change and each action event runs the
 * same updateResult.
 */
package seo.spider.configwindows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.spider.UrlUtils;

/**
 * Live preview of what the rewriting config makes of the URL in inputField. Both text fields must
 * be assigned before the first event arrives.
 */
public final class UrlRewritePreview implements ActionListener, DocumentListener {

	/**
	 * The reference is taken from the config's persistable state at construction, and each preview
	 * rewrites with that object.
	 */
	private SpiderURLReWritingConfig rewritingConfig;

	boolean fullVersion;

	JTextField inputField;

	JTextField resultField;

	public UrlRewritePreview(SpiderConfig paramConfig) {
		rewritingConfig = paramConfig.persistableState.mUrlReWritingConfig;
		fullVersion = paramConfig.fullVersion;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		updateResult();
	}

	@Override
	public final void changedUpdate(DocumentEvent paramEvent) {
		updateResult();
	}

	@Override
	public final void insertUpdate(DocumentEvent paramEvent) {
		updateResult();
	}

	@Override
	public final void removeUpdate(DocumentEvent paramEvent) {
		updateResult();
	}

	public final void updateResult() {
		URL source = null;
		try {
			// Text that java.net.URL can't parse, such as text with no scheme, leaves source null,
			// so only the error text is shown and no rewrite is tried.
			source = new URL(inputField.getText());
		} catch (MalformedURLException e) {
			resultField.setText("Input URL invalid");
		}

		if (source != null) {
			try {
				// A rewrite that yields an invalid URL is reported in the result field and not
				// thrown to the Swing listener.
				URL result = UrlUtils.rewriteUrl(rewritingConfig, source);
				resultField.setText(result.toString());
			} catch (MalformedURLException e) {
				resultField.setText("URL rewriting produced invalid URL");
			}
		}
	}
}
