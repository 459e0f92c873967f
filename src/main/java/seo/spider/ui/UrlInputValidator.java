/*
 * Checks and manages the single start-url text field. isValid normalises the field text through
 * UrlUtils.addDefaultScheme and writes the result back. getHistory records the url among the
 * recent crawls and returns it as a one-element list. show and hide toggle the field, and each
 * show after the first also clears the depth-limit and ignore-robots crawl settings.
 */
package seo.spider.ui;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTextField;

import seo.spider.config.SpiderConfig;
import seo.spider.spider.UrlUtils;

public class UrlInputValidator implements InputValidator {
	private static final Logger logger=Logger.getLogger(UrlInputValidator.class.getName());
	
	private UiConfig uiConfig;
	private SpiderConfig spiderConfig;
	private JLabel label;
	private JTextField urlField;
	/**
	 * True until the first call to show, so the crawl settings are reset only on later shows.
	 */
	private boolean firstShow;
	
	public UrlInputValidator(UiConfig uiConfig, SpiderConfig spiderConfig, JLabel label, 
			JTextField urlField) {
		this.uiConfig = uiConfig;
		this.spiderConfig = spiderConfig;
		this.label = label;
		this.urlField = urlField;
		this.firstShow = true;
	}
	
	@Override
	public final boolean isValid() {
		return this.isValidUrl(urlField.getText());
	}

	@Override
	public final String getErrorMessage() {
		return "Please enter a valid url in the form:\n http://www.example.com/";
	}

	@Override
	public final String getErrorTitle() {
		return "Invalid URL";
	}

	@Override
	public final List getHistory() {
		// The url is passed with the limit 10 to UiConfig.addRecentEntry, saved under the
		// ui.recent_crawl_ key prefix, and then the config's refresher runs.
		String urlToLoad = urlField.getText();
		List history = this.uiConfig.getRecentCrawls();
		UiConfig.addRecentEntry(history, 10, urlToLoad);
		this.uiConfig.saveRecentList(history, "ui.recent_crawl_");
		this.uiConfig.refresher.refresh();
		List urlList = new LinkedList();
		urlList.add(this.urlField.getText());
		return urlList;
	}
	
	public final void show() {
		label.setText("Enter url to spider:");
		urlField.setVisible(true);
		// Skipped on the first show, so settings loaded before the first display keep their
		// values.
		if (!this.firstShow) {
			// reset the depth limit and robots settings
			this.spiderConfig.persistableState.mCrawlConfig.mLimitSearchDepth = false;
			this.spiderConfig.persistableState.mCrawlConfig.mIgnoreRobots = false;
		}
		this.firstShow = false;
	}
	
	public final void hide() {
		urlField.setVisible(false);
	}

	public final void setInputText(String url) {
		urlField.setText(url);
	}
	
	public final boolean isValidUrl(String urlToLoad) {
		boolean valid = false;
		
		try {
			// Any exception from addDefaultScheme marks the input invalid. On success the field is
			// overwritten with the normalised form, so isValid also changes the field's text.
			String fixedUrl = UrlUtils.addDefaultScheme(urlToLoad);
			// urlToLoad is valid
			this.urlField.setText(fixedUrl); // restore fixed url to urlField
			valid = true;
		} catch (Exception e) {
			logger.warning("User input invalid url '" + urlToLoad + "' " + e.toString());
		}
		
		return valid;
	}
	
	@Override
	public final void disableInput() {
		this.urlField.setEnabled(false);
	}
	
	@Override
	public final void enableInput() {
		this.urlField.setEnabled(true);
	}
}
