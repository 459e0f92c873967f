/*
 * Swing file-chooser filter that shows directories and files whose names end in lower-case .csv,
 * labelled as a Unicode text export format.
 */
package seo.spider.ui.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class AdWordsFileFilter
	extends FileFilter
{

	@Override
	public final boolean accept(final File file){
		return file.getName().endsWith(".csv") || file.isDirectory();
	}

	@Override
	public final String getDescription(){
		return "Unicode Text (AdWords Editor)(*.csv)";
	}
	
}
