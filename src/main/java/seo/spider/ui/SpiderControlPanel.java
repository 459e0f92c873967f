/*
 * Runs the crawl controls for the Swing UI: a URL prompt or file picker, a Start/Stop/Resume
 * button, Clear and Debug buttons, and a progress bar. Button clicks become calls on the spider
 * facade. The spider reports back through the SpiderListener callbacks, which are routed through
 * an EdtObserver wrapping this panel. Two input validators share the prompt label. mInputState
 * points at whichever one the single-URL or list mode selected, and starting, stopping and
 * clearing all go through it. Saving and loading open a ProgressDialog that the matching completed
 * or failed callback closes, and controls stay disabled until then.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import seo.spider.config.SpiderConfig;
import seo.spider.results.ResultsStore;
import seo.spider.spider.EdtObserver;
import seo.spider.spider.ErrorUpdateData;
import seo.spider.spider.ReSpiderData;
import seo.spider.spider.ReadFromDiskData;
import seo.spider.spider.SpiderEventListener;
import seo.spider.spider.SpiderFactory;
import seo.spider.spider.SpiderFlag;
import seo.spider.spider.SpiderHelper;
import seo.spider.spider.SpiderListener;
import seo.spider.spider.SpiderPerformance;
import seo.spider.spider.SpiderProgress;
import seo.spider.spider.SpiderStartData;
import seo.spider.spider.StateUpdateData;
import seo.spider.spider.UrlList;
import seo.spider.ui.menu.SpiderMenuBar;

/**
 * Panel whose button labels double as its state. Because the button's action command is its text,
 * changing the label between Start, Stop and Resume decides which branch actionPerformed takes on
 * the next click.
 */
public class SpiderControlPanel extends JPanel implements ActionListener, HyperlinkListener, SpiderListener, Resettable {
	private static final Logger logger = Logger.getLogger(SpiderControlPanel.class.getName());

	private static final long serialVersionUID = 1L;
	private JLabel mSpiderPrompt;
	private JTextField mSearchText;
	private JButton controlButton;
	private JButton clearButton;
	/* Input state management */
	private InputValidator mInputState;
	private UrlInputValidator mSingleUrlInputState;
	private UrlListFileSelector mUrlListInputState;
	/**
	 * Created by startProgressMonitor and disposed by closeProgressMonitor, so any load or save
	 * callback needs a save or restore to have started first.
	 */
	private ProgressDialog mProgressDialog;
	private SpiderConfig spiderConfig;
	private ResultsStore results;
	private StatusBar statusBar;
	/**
	 * Owner frame for the error dialogs and the progress dialog.
	 */
	private Frame mParent;
	private JProgressBar progressBar;
	private ViewNotifier mViewNotifier;
	private JButton mDebugButton;
	/**
	 * Null until setUiControl is called; startCrawl and clearCrawl dereference it.
	 */
	private DetailsTablesRefresher uiControl;
	private SpiderEventListener spider;
	/**
	 * Null until setSpiderMenuBar is called; onLowMemory uses it when the user chooses to save.
	 */
	private SpiderMenuBar mSpiderMenuBar;
	private JButton mFileUploadButton;

	public SpiderControlPanel(Frame parent, UiConfig config, SpiderEventListener spiderFacade, SpiderConfig spiderConfig, ResultsStore results,
			StatusBar statusBar, ViewNotifier viewNotifier) {
		super (new BorderLayout());
		mParent = parent;
		uiControl = null;
		spider = spiderFacade;
		this.spiderConfig = spiderConfig;
		this.results = results;
		this.statusBar = statusBar;
		this.statusBar.setStatus ("Idle");
		this.mViewNotifier = viewNotifier;
		mSpiderMenuBar = null;
		mSpiderPrompt = new JLabel ();
		mSearchText = new JTextField (30);
		mSearchText.addActionListener (this);
		mSearchText.setSize (100, 10);
		controlButton = new JButton ("Start");
		controlButton.setPreferredSize (new Dimension (90, 26));
		controlButton.addActionListener (this);
		clearButton = new JButton ("Clear");
		clearButton.setPreferredSize (new Dimension (90, 26));
		clearButton.addActionListener (this);
		clearButton.setEnabled (false);
		mDebugButton = new JButton ("Debug");
		mDebugButton.setPreferredSize (new Dimension (90, 26));
		mDebugButton.addActionListener (this);
		JPanel rightPanel = new JPanel (new FlowLayout ());
		rightPanel.add (mSpiderPrompt);
		rightPanel.add (mSearchText);
		mFileUploadButton = new JButton ("Select File");
		mFileUploadButton.setVisible (false);
		rightPanel.add (mFileUploadButton);
		rightPanel.add (controlButton);
		rightPanel.add (clearButton);
		// The 0..10 range is only a starting value, since onStatusUpdate resets the maximum to the
		// crawl total on every update.
		progressBar = new JProgressBar (0, 10);
		progressBar.setStringPainted (true);
		rightPanel.add (progressBar);
		add (rightPanel, BorderLayout.CENTER);
		// The links in this HTML open in a browser through hyperlinkUpdate, because createHtmlPane
		// registers this panel as the listener.
		final String creditsHtml = "<span style='font-family: arial; font-size: 10pt '>Developed by <a href='http://www.acmecrawl.example/'>Acme Crawl</a> <br />Twitter <a href='http://twitter.com/acmecrawl'>@acmecrawl</a></span>";
		add (createHtmlPane (creditsHtml), BorderLayout.LINE_END);
		// user to press a button to pick a file, or enter a url please.
		mSingleUrlInputState = new UrlInputValidator (config, spiderConfig, mSpiderPrompt, mSearchText);
		mUrlListInputState = new UrlListFileSelector (config, spiderConfig, mSpiderPrompt, mFileUploadButton);
		// Single-URL mode is the default, and this call also gives mInputState its first value.
		selectSpiderMode ();
	}

	public final void setSpiderMenuBar (SpiderMenuBar mSpiderMenuBar) {
		this.mSpiderMenuBar = mSpiderMenuBar;
	}

	@Override
	public final void selectListMode () {
		mSingleUrlInputState.hide ();
		mUrlListInputState.showSelectionPrompt ();
		mInputState = mUrlListInputState;
	}

	@Override
	public final void selectSpiderMode () {
		mUrlListInputState.hideOpenButton ();
		mSingleUrlInputState.show ();
		mInputState = mSingleUrlInputState;
	}

	@Override
	public void actionPerformed (ActionEvent source) {
		// Enter in the text field arrives with the field's text as the command, so it is matched
		// by source and starts a crawl whatever the button says.
		if ("Start".equals (source.getActionCommand ()) || (source.getSource ().equals (mSearchText))) {
			startCrawl ();
		} else if ("Stop".equals (source.getActionCommand ())) {
			pauseCrawl ();
		} else if ("Resume".equals (source.getActionCommand ())) {
			resumeCrawl ();
		} else if ("Clear".equals (source.getActionCommand ())) {
			clearCrawl ();
		} else if ("Debug".equals (source.getActionCommand ())) {
			spider.debug ();
		}
	}

	@Override
	public final void onStatusUpdate (SpiderProgress progress) {
		// Example: 25 completed of 100 gives "Completed 25 of 100 (25%)" followed by the
		// active-and-waiting count. The bar is then set to 25 of 100.
		this.statusBar.mSpiderProgressLabel
				.setText ("Completed " + progress.completed + " of " + progress.getTotal () + " (" + progress.getPercentComplete () + "%) "
						+ progress.getActiveAndWaiting () + " remaining ");
		this.progressBar.setMaximum (progress.getTotal ());
		this.progressBar.setValue (progress.completed);
	}

	@Override
	public final void onPerformanceUpdate (SpiderPerformance performance) {
		// The "0.00" pattern rounds to two decimals, so 3.14159 URI/s shows as 3.14.
		DecimalFormat decimalFormat = new DecimalFormat ("0.00");
		String average = decimalFormat.format (performance.mAverageUrlsPerSecond);
		String current = decimalFormat.format (performance.mCurrentUrlsPerSecond);
		final String output = "Average: " + average + " " + "URI/s." + " Current: " + current + " " + "URI/s.";
		statusBar.mSpiderPerformanceLabel.setText (output);
	}

	@Override
	public final void onLowMemory () {
		// The crawl is paused before the dialog is shown, so it stays stopped while the user
		// decides.
		pauseCrawl ();
		Object[] options = { "Save", "Resume" };
		int n = JOptionPane.showOptionDialog (null,
				createHtmlPane ("<span style='font-family: arial; font-size: 12pt '>You are running out of memory for this crawl.<br /> It is recommended you save this crawl and continue with an increased <a href='http://www.acmecrawl.example/seo-spider/user-guide/general/#6'>memory</a> allocation.</span>"),
				"High memory usage", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		// The option index is returned, and "Resume" at index 1 equals NO_OPTION. Choosing "Save"
		// or closing the dialog (CLOSED_OPTION, -1) takes the save branch.
		if (n == JOptionPane.NO_OPTION) {
			logger.info ("User happy to continue crawl after seeing low memory warning");
			resumeCrawl ();
		} else {
			mSpiderMenuBar.fileMenu.saveProject ();
		}
	}

	@Override
	public final void onCompleted () {
		mInputState.enableInput ();
		controlButton.setText ("Start");
		clearButton.setEnabled (false);
		statusBar.setStatus ("Idle");
		mViewNotifier.updateView ();
	}

	@Override
	public final void onLoadCompleted (SpiderFlag flag) {
		closeProgressMonitor ();
		// A set flag means the loaded crawl can be carried on, so the panel goes to Paused with
		// Resume and Clear available instead of back to Idle.
		if (flag.flag) {
			controlButton.setText ("Resume");
			clearButton.setEnabled (true);
			statusBar.setStatus ("Paused");
		} else {
			statusBar.setStatus ("Idle");
		}
	}

	@Override
	public final void onLoadFailed (SpiderFactory failure) {
		statusBar.setStatus ("Idle");
		closeProgressMonitor ();
		JOptionPane.showMessageDialog (mParent, failure.message, "Project Open Failed", JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public final void onSaveCompleted (SpiderHelper helper) {
		statusBar.setStatus ("Idle");
		closeProgressMonitor ();
	}

	@Override
	@SuppressWarnings ("synthetic-access")
	public final void onSaveFailed (final ErrorUpdateData errorData) {
		statusBar.setStatus ("Idle");
		closeProgressMonitor ();
		JOptionPane.showMessageDialog (mParent, errorData.message, "Project Save Failed", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Undoes startProgressMonitor: it disposes the dialog, refreshes the view and re-enables the
	 * controls. Every load and save end path calls it.
	 */
	private void closeProgressMonitor () {
		mProgressDialog.dialog.dispose ();
		mViewNotifier.updateView ();
		setControlsEnabled (true);
	}

	@Override
	@SuppressWarnings ("synthetic-access")
	public final void onFileProgress (final StateUpdateData data) {
		mProgressDialog.update (data);
	}

	@Override
	public final void onSeedUrlsRestored (UrlList urlList) {
		// Only the first seed URL is shown, and it is cast to String because the list is untyped.
		if (urlList.urls.size () > 0) {
			mSearchText.setText ((String) urlList.urls.get (0));
		} else {
			logger.warning ("State restored without any initial urls, unable to update url to make any sense.");
		}
	}

	public final void setUiControl (DetailsTablesRefresher refresher) {
		uiControl = refresher;
	}

	private Component createHtmlPane (String htmlText) {
		JEditorPane htmlPane = new JEditorPane ("text/html", htmlText);
		htmlPane.setEditable (false);
		// Matching the panel background makes the HTML read as a label rather than an editor.
		htmlPane.setBackground (getBackground ());
		htmlPane.addHyperlinkListener (this);
		return htmlPane;
	}

	private final void resetProgressLabels () {
		progressBar.setValue (0);
		statusBar.mSpiderPerformanceLabel.setText ("");
		statusBar.mSpiderProgressLabel.setText ("");
	}

	private void startCrawl () {
		// An invalid input only shows the validator's own message and title; nothing about the
		// crawl changes.
		if (mInputState.isValid ()) {
			try {
				// The controls switch to running first. The old results are then cleared and the
				// tables refreshed before the spider starts, so the new crawl fills empty tables.
				setRunningState ();
				results.clear ();
				uiControl.refresh ();
				resetProgressLabels ();
				spider.startSpider (new SpiderStartData (results, spiderConfig, mInputState.getHistory (), new EdtObserver (this)));
				mViewNotifier.updateView (false);
			} catch (RuntimeException e) {
				// Any runtime failure from these steps is logged with the current text field
				// contents. The state already set by setRunningState is left as it is.
				logger.warning ("Unable to create URL from " + mSearchText.getText () + " error: " + e.toString ());
			}
		} else {
			JOptionPane.showMessageDialog (this, mInputState.getErrorMessage (), mInputState.getErrorTitle (), JOptionPane.WARNING_MESSAGE);
		}
	}

	private void setRunningState () {
		// Disable Crawl URL input during crawl
		mInputState.disableInput ();
		controlButton.setText ("Stop");
		clearButton.setEnabled (false);
		statusBar.setStatus ("Active");
	}

	/**
	 * The label change to Resume makes the next click go to resumeCrawl. Clear becomes available
	 * only while paused.
	 */
	private void pauseCrawl () {
		controlButton.setText ("Resume");
		clearButton.setEnabled (true);
		statusBar.setStatus ("Paused");
		spider.pause ();
		mViewNotifier.updateView ();
	}

	private void resumeCrawl () {
		setRunningState ();
		spider.resume ();
		mViewNotifier.updateView (false);
	}

	/**
	 * Brings the panel back to the same state as a finished crawl and also empties the stored
	 * results and progress display.
	 */
	private void clearCrawl () {
		// Enabled Crawl URL input after crawl has been cleared
		mInputState.enableInput ();
		controlButton.setText ("Start");
		clearButton.setEnabled (false);
		statusBar.setStatus ("Idle");
		results.clear ();
		uiControl.refresh ();
		resetProgressLabels ();
	}

	@Override
	public void hyperlinkUpdate (HyperlinkEvent event) {
		// Only clicks open the browser; hover enter and exit events are ignored.
		if (event.getEventType () == HyperlinkEvent.EventType.ACTIVATED) {
			BrowserLauncher.openInBrowser (event.getURL ().toString ());
		}
	}

	@SuppressWarnings ("synthetic-access")
	private void setControlsEnabled (boolean enabled) {
		controlButton.setEnabled (enabled);
		mSearchText.setEnabled (enabled);
	}

	@SuppressWarnings ("synthetic-access")
	private void startProgressMonitor (String title) {
		setControlsEnabled (false);
		mViewNotifier.updateView (true);
		mProgressDialog = new ProgressDialog (mParent, title);
	}

	@SuppressWarnings ("synthetic-access")
	public final void restoreCrawl (File file) {
		// The sequence is: switch to single-URL mode so a restored seed URL can appear in the text
		// field, clear the current crawl, then show the progress dialog before the load begins.
		// The load ends in onLoadCompleted or onLoadFailed.
		ReadFromDiskData readData = new ReadFromDiskData (file, results, spiderConfig, new EdtObserver (this));
		selectSpiderMode ();
		clearCrawl ();
		startProgressMonitor ("Loading Crawl");
		statusBar.setStatus ("Restoring state from file");
		spider.loadState (readData);
	}

	@SuppressWarnings ("synthetic-access")
	public final void saveCrawl (File file) {
		// Results are not cleared; the spider stores its current state, and onSaveCompleted or
		// onSaveFailed closes the dialog.
		startProgressMonitor ("Saving Crawl");
		statusBar.setStatus ("Storing state to file");
		spider.saveState (file);
	}

	public final void startCrawlFromText (String url) {
		selectSpiderMode ();
		// The text is put into the single-URL validator, so startCrawl validates it exactly like
		// typed input.
		mSingleUrlInputState.setInputText (url);
		startCrawl ();
	}

	@SuppressWarnings ("unchecked")
	public final void respiderUrls (List urls) {
		logger.info ("Respidering " + urls);
		// Unlike startCrawl, results are kept, and only the given URLs are queued again.
		setRunningState ();
		spider.respider (new ReSpiderData (urls));
		mViewNotifier.updateView (false);
	}

	@SuppressWarnings ("unchecked")
	public final void removeUrls (List urls) {
		logger.info ("Removing" + urls);
		// No control state changes here, since removal does not start crawling.
		spider.removeUrls (new ReSpiderData (urls));
	}
}
