/*
 * Runs each export in three steps: a modal save dialog offers a default file name, an approved
 * choice saves the dialog's folder to uiConfig and fixes the extension, and a writer is then
 * submitted to the shared executor along with a new SwingReportListener. On cancel or error, only
 * a log line is written. The chooser field is shared state: chooseSaveFile replaces it, and the
 * caller then reads the folder and file from it, so the two must be called in that order.
 */
package seo.spider.ui;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;

import seo.spider.report.BulkExportConfig;
import seo.spider.report.CrawlPathReport;
import seo.spider.report.ExecutorHolder;
import seo.spider.report.FileNameUtil;
import seo.spider.report.ImagesMissingAltTextWriter;
import seo.spider.report.MemoryStats;
import seo.spider.report.OverviewReportWriter;
import seo.spider.report.RedirectChainReportWriter;
import seo.spider.report.ReportListener;
import seo.spider.report.ReportWriter;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.report.SiteMapReport;
import seo.spider.report.TableReportWriter;
import seo.spider.results.ResultsStore;
import seo.spider.ui.filter.CsvFileFilter;
import seo.spider.ui.filter.SiteMapFileFilter;

/**
 * Exports tables and reports to files chosen through a save dialog.
 */
public class ReportExporter {

	private static final Logger logger = Logger.getLogger(ReportExporter.class.getName());

	private ResultsStore results;
	private UiConfig uiConfig;
	private Frame owner;
	private Component parent;

	/**
	 * Null until the first dialog; every chooseSaveFile call replaces it, and the export methods
	 * read its folder and selected file right after it returns.
	 */
	private JFileChooser chooser;

	/**
	 * One executor holder per exporter; every writer from this class goes to its executor, so this
	 * thread does not wait while the file is written.
	 */
	private ExecutorHolder executor;

	public ReportExporter(UiConfig uiConfig, ResultsStore results, Frame owner, Component parent) {
		super();
		this.uiConfig = uiConfig;
		this.results = results;
		this.owner = owner;
		this.parent = parent;

		executor = new ExecutorHolder();
		chooser = null;
	}

	public final void exportTable(final String title, AbstractTableModel tableData) {
		logger.info("Exporting results");

		// The table title is turned into the default file name, e.g. "Out Links" becomes
		// "out_links.csv".
		String fileName = toFileName(title) ;

		CsvFileFilter filter = new CsvFileFilter();
		int res = chooseSaveFile(fileName + ".csv", filter);

		if (res == JFileChooser.APPROVE_OPTION) {
			logger.info("Saving results");

			// The folder is stored before the writer runs, so the next dialog opens there even if
			// writing fails.
			uiConfig.setOpenSaveDir(chooser.getCurrentDirectory().toString());
			File savedTo = FileNameUtil.withExtension(chooser.getSelectedFile(), ".csv");

			// Each export makes its own listener and thus its own "Writing Report" progress dialog
			// on owner.
			final ReportListener listener = new SwingReportListener(owner);

			// Title, table model, target file and listener are bundled for TableReportWriter.
			final ResponseCodeUtil config = new ResponseCodeUtil(title, tableData, savedTo, listener);
			// submit returns at once; the returned Future is not kept here.
			executor.executor.submit(new TableReportWriter(config));
		} else {
			logger.info("Export of results cancelled");
		}
	}

	public final void exportDetailsReport(final String name) {
		logger.info("Exporting " + name);
		String fileName = toFileName(name) ;

		CsvFileFilter filter = new CsvFileFilter();
		int res = chooseSaveFile(fileName + ".csv", filter);

		if (res == JFileChooser.APPROVE_OPTION) {
			logger.info("Saving " + name);

			uiConfig.setOpenSaveDir(chooser.getCurrentDirectory().toString());
			File savedTo = FileNameUtil.withExtension(chooser.getSelectedFile(), ".csv");

			final ReportListener listener = new SwingReportListener(owner);

			// The report name picks a tab index through BulkExportConfig.indexOfTab, and the whole
			// results store is passed with it.
			final BulkExportConfig config = new BulkExportConfig(BulkExportConfig.indexOfTab(name), results, savedTo,
					listener);
			executor.executor.submit(new ReportWriter(config));
		} else {
			logger.info("Export of " + name + " cancelled");
		}
	}

	public final void exportAltTextReport() {
		logger.info("Exporting images missing alt text report");
		// Reports with a fixed default name skip toFileName.
		String fileName = "images_missing_alt_text";

		CsvFileFilter filter = new CsvFileFilter();
		int res = chooseSaveFile(fileName + ".csv", filter);

		if (res == JFileChooser.APPROVE_OPTION) {
			logger.info("Saving images missing alt text report");

			uiConfig.setOpenSaveDir(chooser.getCurrentDirectory().toString());
			File savedTo = FileNameUtil.withExtension(chooser.getSelectedFile(), ".csv");

			final ReportListener listener = new SwingReportListener(owner);
			final FileNameUtil imagesWoText = new FileNameUtil(results, savedTo, listener);
			executor.executor.submit(new ImagesMissingAltTextWriter(imagesWoText));

		} else {
			logger.info("Export of images missing alt text report cancelled");
		}
	}

	public final void exportSitemap() {
		logger.info("Exporting sitemap");
		String fileName = "sitemap";

		// The sitemap is the only export here that uses the sitemap filter and the ".xml"
		// extension.
		SiteMapFileFilter filter = new SiteMapFileFilter();
		int res = chooseSaveFile(fileName + ".xml", filter);

		if (res == JFileChooser.APPROVE_OPTION) {
			logger.info("Saving sitemap");

			uiConfig.setOpenSaveDir(chooser.getCurrentDirectory().toString());
			File savedTo = FileNameUtil.withExtension(chooser.getSelectedFile(), ".xml");

			final ReportListener listener = new SwingReportListener(owner);
			final FileNameUtil sitemapConfig = new FileNameUtil(results, savedTo, listener);
			executor.executor.submit(new SiteMapReport(sitemapConfig));

		} else {
			logger.info("Export of sitemap cancelled");
		}
	}

	public final void exportRedirectChains(int mode) {
		logger.info("Exporting redirect chain report");
		String fileName = "redirect_chains";

		CsvFileFilter filter = new CsvFileFilter();
		int res = chooseSaveFile(fileName + ".csv", filter);

		if (res == JFileChooser.APPROVE_OPTION) {
			logger.info("Saving redirect chain report report");

			uiConfig.setOpenSaveDir(chooser.getCurrentDirectory().toString());
			File savedTo = FileNameUtil.withExtension(chooser.getSelectedFile(), ".csv");

			final ReportListener listener = new SwingReportListener(owner);
			final FileNameUtil reportConfig = new FileNameUtil(results, savedTo, listener);
			// mode is passed to the writer unchanged.
			executor.executor.submit(new RedirectChainReportWriter(reportConfig, mode));

		} else {
			logger.info("Export of redirect chain report cancelled");
		}
	}

	public final void exportOverview() {
		logger.info("Exporting overview report");
		String fileName = "crawl_overview";

		CsvFileFilter filter = new CsvFileFilter();
		int res = chooseSaveFile(fileName + ".csv", filter);

		if (res == JFileChooser.APPROVE_OPTION) {
			logger.info("Saving crawl overview report");

			uiConfig.setOpenSaveDir(chooser.getCurrentDirectory().toString());
			File savedTo = FileNameUtil.withExtension(chooser.getSelectedFile(), ".csv");

			final ReportListener listener = new SwingReportListener(owner);
			final FileNameUtil reportConfig = new FileNameUtil(results, savedTo, listener);
			executor.executor.submit(new OverviewReportWriter(reportConfig));

		} else {
			logger.info("Export of crawl overview report cancelled");
		}
	}

	public final void exportCrawlPath(String url) {
		logger.info("Exporting crawl path report for " + url);
		String fileName = "crawl_path";

		CsvFileFilter filter = new CsvFileFilter();
		int res = chooseSaveFile(fileName + ".csv", filter);

		if (res == JFileChooser.APPROVE_OPTION) {
			logger.info("Saving crawl path report for " + url);

			uiConfig.setOpenSaveDir(chooser.getCurrentDirectory().toString());
			File savedTo = FileNameUtil.withExtension(chooser.getSelectedFile(), ".csv");

			final ReportListener listener = new SwingReportListener(owner);
			// The url picks which crawl path the report covers; it is passed with the whole
			// results store.
			final MemoryStats config = new MemoryStats(url, results, savedTo, listener);
			executor.executor.submit(new CrawlPathReport(config));

		} else {
			logger.info("Export of crawl path report cancelled for url " + url);
		}
	}

	/**
	 * A new chooser each time keeps no filter or selection from an earlier export. The result is
	 * APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION, and callers export only on approval.
	 */
	private int chooseSaveFile(String fileName, FileFilter filter) {
		chooser = new JFileChooser();
		chooser.setSelectedFile(new File(fileName));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(filter);
		chooser.setCurrentDirectory(new File(uiConfig.getOpenSaveDir()));

		// showSaveDialog is modal and blocks until the user closes the dialog.
		return chooser.showSaveDialog(parent);
	}

	/**
	 * Steps in order: spaces to underscores, hyphens removed, lower case, double underscores
	 * merged; "Out Links - Page" becomes "Out_Links_-_Page", then "Out_Links__Page", then
	 * "out_links_page".
	 */
	private static String toFileName(final String title) {
		return title.replace(" ", "_").replace("-", "").toLowerCase().replace("__", "_");
	}
}
