/*
 * Swing file-chooser filter that shows directories and files whose names end in lower-case .xml,
 * labelled as a site map.
 */
package seo.spider.ui.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class SiteMapFileFilter
	extends FileFilter
{

	@Override
	public final boolean accept(final File file){
		return file.getName().endsWith(".xml") || file.isDirectory();
	}

	@Override
	public final String getDescription(){
		return "SiteMap (*.xml)";
	}
	
}
