/*
 * Maintains the "Open Recent" submenu from UiConfig's recent-file list. Each stored path becomes
 * an item whose label is that path, followed by a separator and a Clear item. Clicking a path
 * calls FileMenu.loadProject, and Clear empties the stored list and rebuilds the submenu.
 */
package seo.spider.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import seo.spider.ui.UiConfig;

public final class RecentFilesMenu
	implements ActionListener
{

	private UiConfig recentFiles;
	private FileMenu openHandler;
	JMenu menu;
	
	public RecentFilesMenu(final UiConfig _recentFiles, final FileMenu _openHandler)
	{
		recentFiles = _recentFiles;
		openHandler = _openHandler;
		menu = new JMenu("Open Recent");
		rebuild();
	}

	/**
	 * Calls removeAll first so repeated rebuilds do not stack duplicate entries. For example, two
	 * stored paths give two items, a separator and an enabled Clear item, while an empty list
	 * gives only a disabled Clear item.
	 */
	public final void rebuild()
	{
		menu.removeAll();
		final List recentFilesCollection;
		for (Iterator iterator = (recentFilesCollection = recentFiles.getRecentFiles()).iterator(); iterator.hasNext();)
		{
			String currentFile = (String)iterator.next();
			final JMenuItem newItem;
			(newItem = new JMenuItem(currentFile)).addActionListener(this);
			menu.add(newItem);
		}
		if (recentFilesCollection.size() > 0){
			menu.add(new JSeparator());
		}
		final JMenuItem clearButton;
		(clearButton = new JMenuItem("Clear")).setEnabled(recentFilesCollection.size() > 0);
		clearButton.addActionListener(this);
		menu.add(clearButton);
	}
	
	@Override
	public final void actionPerformed(final ActionEvent event){
		// The Clear label is checked before paths, since every other command is treated as a path.
		if (event.getActionCommand().equals("Clear")){
			recentFiles.clearRecentList(10, "ui.recent_file_");
			rebuild();
		} else {
			// The action command is the full path text, because each item's label is the stored
			// path.
			openHandler.loadProject(new File(event.getActionCommand()));
		}
	}

}
