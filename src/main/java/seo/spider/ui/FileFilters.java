package seo.spider.ui;

import javax.swing.filechooser.FileFilter;

import seo.spider.ui.filter.AdWordsFileFilter;
import seo.spider.ui.filter.CsvFileFilter;
import seo.spider.ui.filter.SiteMapFileFilter;
import seo.spider.ui.filter.TextFileFilter;

public final class FileFilters {
	public FileFilter htmlFilter;
	public FileFilter csvFilter;
	public FileFilter xmlFilter;
	public FileFilter textFilter;

	/**
	 * These public fields are set once here and are read directly by callers.
	 */
	public FileFilters() {
		this.htmlFilter = new TextFileFilter();
		this.csvFilter = new CsvFileFilter();
		this.xmlFilter = new AdWordsFileFilter();
		this.textFilter = new SiteMapFileFilter();
	}
}
