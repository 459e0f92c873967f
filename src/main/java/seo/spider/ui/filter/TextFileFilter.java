/*
 * Swing file-chooser filter that shows directories and files whose names end in lower-case .txt,
 * labelled as plain text.
 */
package seo.spider.ui.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class TextFileFilter
	extends FileFilter
{

	@Override
	public final boolean accept(final File file){
		return file.getName().endsWith(".txt") || file.isDirectory();
	}

	@Override
	public final String getDescription(){
		return "Text (*.txt)";
	}
	
}
