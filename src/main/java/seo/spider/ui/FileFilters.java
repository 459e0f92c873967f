/*
 * Bundles one instance of each of four file chooser filters, for text, CSV, AdWords and sitemap
 * files. They are built once in the constructor and exposed as public fields for reuse.
 */
package seo.spider.ui;

import javax.swing.filechooser.FileFilter;

import seo.spider.ui.filter.AdWordsFileFilter;
import seo.spider.ui.filter.CsvFileFilter;
import seo.spider.ui.filter.SiteMapFileFilter;
import seo.spider.ui.filter.TextFileFilter;

public final class FileFilters {
	public FileFilter textFilter;
	public FileFilter csvFilter;
	public FileFilter adWordsFilter;
	public FileFilter sitemapFilter;

	public FileFilters() {
		this.textFilter = new TextFileFilter();
		this.csvFilter = new CsvFileFilter();
		this.adWordsFilter = new AdWordsFileFilter();
		this.sitemapFilter = new SiteMapFileFilter();
	}
}
