/*
 * Lets the user pick a URL list file with the open button, then reads it in the background while
 * showing a progress dialog. A click opens a file chooser, stores the chosen directory, and
 * derives the reader settings (UTF-16LE or not, and file type) from the selected filter. It then
 * runs the read on a single-thread executor while a dialog blocks until OK is pressed. The
 * validation methods query the loader's URL list, so input is valid only when the loader holds at
 * least one URL. The constructor registers this object on the button, so clicks are handled from
 * construction on.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import seo.spider.config.SpiderConfig;
import seo.spider.urllist.UrlListLoader;
import seo.spider.urllist.UrlListReaderConfig;

public class UrlListFileSelector implements ActionListener, InputValidator {

	private final static Logger logger = Logger.getLogger(UrlListFileSelector.class.getName());

	private UiConfig uiConfig;
	private SpiderConfig spiderConfig;
	private JLabel statusLabel;
	private JButton openButton;
	/**
	 * Holds the URLs that were read; isValid and getHistory both query it.
	 */
	UrlListLoader urlListLoader;
	private FileFilters fileFilters;

	public UrlListFileSelector(UiConfig uiConfig, final SpiderConfig spiderConfig, final JLabel statusLabel,
			final JButton button) {
		this.uiConfig = uiConfig;
		this.spiderConfig = spiderConfig;
		this.statusLabel = statusLabel;
		this.openButton = button;
		this.urlListLoader = new UrlListLoader();
		this.fileFilters = new FileFilters();
		this.openButton.addActionListener(this);
	}

	/**
	 * 
	 * @see seo.spider.ui.InputValidator#isValid()
	 */
	@Override
	public final boolean isValid() {
		// An empty URL list fails validation and brings up the message and title below.
		return this.urlListLoader.getUrls().size() > 0;
	}

	/**
	 * 
	 * @see seo.spider.ui.InputValidator#getErrorMessage()
	 */
	@Override
	public final String getErrorMessage() {
		return "Please upload a valid URL list file.";
	}

	/**
	 * 
	 * @see seo.spider.ui.InputValidator#getErrorTitle()
	 */
	@Override
	public final String getErrorTitle() {
		return "Invalid URL list";
	}

	@Override
	public final List getHistory() {
		// The history is the loader's current URL list.
		return this.urlListLoader.getUrls();
	}

	/**
	 * Display a button which will prompt the user to import a list of URLs
	 * defining a new crawl.
	 */
	public final void showSelectionPrompt() {
		this.statusLabel.setText("Select url list file:");
		this.openButton.setVisible(true);
		// Turns on the depth limit, sets it to 0 and ignores robots in the shared crawl config;
		// hideOpenButton does not undo these settings.
		this.spiderConfig.persistableState.mCrawlConfig.mLimitSearchDepth = true;
		this.spiderConfig.persistableState.mCrawlConfig.mSearchDepthLimit = 0;
		this.spiderConfig.persistableState.mCrawlConfig.mIgnoreRobots = true;
	}

	/**
	 * Hide the select url list file button
	 */
	public final void hideOpenButton() {
		this.openButton.setVisible(false);
	}

	/**
	 * 
	 * @see seo.spider.ui.InputValidator#disableInput()
	 */
	@Override
	public final void disableInput() {
		this.openButton.setEnabled(false);
	}

	/**
	 * 
	 * @see seo.spider.ui.InputValidator#enableInput()
	 */
	@Override
	public final void enableInput() {
		this.openButton.setEnabled(true);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Only clicks on the open button are handled; events from any other source do nothing.
		if (e.getSource().equals(this.openButton)) {
			this.logger.info("Asking user to upload file list");
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Pre-fills the file name field with urllist.txt.
			fc.setSelectedFile(new File("urllist.txt"));
			// Each call replaces the current filter selection, so the last call decides what is
			// preselected: the text filter.
			fc.setFileFilter(this.fileFilters.textFilter);
			fc.setFileFilter(this.fileFilters.csvFilter);
			fc.setFileFilter(this.fileFilters.adWordsFilter);
			fc.setFileFilter(this.fileFilters.sitemapFilter);
			fc.setFileFilter(this.fileFilters.textFilter);
			// Opens in the stored open/save directory, or user.home when none is stored.
			fc.setCurrentDirectory(new File(this.uiConfig.getOpenSaveDir()));
			int returnVal = fc.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// The directory is stored as soon as the user approves, before the read starts, so
				// it is kept even if the read yields no URLs.
				this.uiConfig.setOpenSaveDir(fc.getCurrentDirectory().toString());
				File file = fc.getSelectedFile();
				// The file is read as UTF-16LE only when the AdWords filter is chosen, not by file
				// extension.
				boolean unicode = this.fileFilters.adWordsFilter == fc.getFileFilter();
				int fileType = UrlListReaderConfig.FILE_TYPE_TXT;
				// Filter to reader type: text, csv and AdWords, sitemap. A filter not in the map,
				// such as the chooser's all-files filter, keeps the text type.
				Map typeMap = new HashMap();
				typeMap.put(this.fileFilters.textFilter, Integer.valueOf(UrlListReaderConfig.FILE_TYPE_TXT));
				typeMap.put(this.fileFilters.csvFilter, Integer.valueOf(UrlListReaderConfig.FILE_TYPE_CSV));
				typeMap.put(this.fileFilters.adWordsFilter, Integer.valueOf(UrlListReaderConfig.FILE_TYPE_CSV));
				typeMap.put(this.fileFilters.sitemapFilter, Integer.valueOf(UrlListReaderConfig.FILE_TYPE_XML));
				// Example: with the sitemap filter chosen, the lookup gives FILE_TYPE_XML and
				// unicode stays false; with the AdWords filter it gives FILE_TYPE_CSV and unicode
				// is true.
				Integer tempFileType = (Integer) typeMap.get(fc.getFileFilter());
				if (tempFileType != null) {
					fileType = tempFileType.intValue();
				}
				UrlListReaderConfig urlListReaderConfig = new UrlListReaderConfig(unicode, fileType);
				ProgressWindow progressWindow = new ProgressWindow();
				// The listener chain is set on the loader before the task is submitted, so
				// progress from the read can reach this window.
				FileReadProgressListener fileReaderListener = new FileReadProgressListener(progressWindow);
				SwingSpiderListener swingSpiderListener = new SwingSpiderListener(fileReaderListener);
				this.urlListLoader.setListener(swingSpiderListener);
				ExecutorService executor = Executors.newSingleThreadExecutor();
				// The task receives this selector, the chosen file and the reader settings.
				executor.submit(new ImportFileTask(this, file, urlListReaderConfig));
				// its thread ends once the file is read
				executor.shutdown();
				JButton okButton = progressWindow.mOKButton;
				Object[] options = { okButton };
				// The options array holds only the OK button, which replaces the default buttons;
				// ProgressWindow creates it disabled, and only finishProgress enables it.
				JOptionPane optionPane = new JOptionPane(progressWindow, JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options);
				JDialog dialog = optionPane.createDialog(null, "Reading File");
				// Pressing OK fires a CloseDialogListener built on this dialog.
				okButton.addActionListener(new CloseDialogListener(dialog));
				// The dialog from createDialog is modal, so this call blocks until the dialog is
				// closed.
				dialog.setVisible(true);
				// Runs only after the dialog closes; the button then shows the chosen file's name.
				this.openButton.setText(file.getName());
			} else {
				// On cancel the loader, the stored directory and the button text stay as they
				// were.
				this.logger.info("File selection cancelled");
			}
		}
	}
}
