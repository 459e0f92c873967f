/*
 * Builds an "Advanced Export" menu with one item per bulk-export tab name, followed by an alt-text
 * item and a sitemap item, and routes clicks to the ReportExporter. Each item's label is also its
 * action command, so actionPerformed matches on labels: the two fixed labels go to dedicated
 * exports, and every other label is passed to exportDetailsReport as a tab name. As an
 * ExportCallback, it enables or disables every created item together through the items list.
 */
package seo.spider.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import seo.spider.report.BulkExportConfig;
import seo.spider.ui.ExportCallback;
import seo.spider.ui.ReportExporter;

public final class AdvancedExportMenu
	implements ActionListener, ExportCallback
{
	
	JMenu menu;
	private ReportExporter handler;
	/**
	 * Every item made by addItem is also stored here, which is how setItemsEnabled reaches them;
	 * it is a raw list holding JMenuItem objects.
	 */
	private List items;
	
	public AdvancedExportMenu(final ReportExporter exportHandler){
		handler = exportHandler;
		items = new LinkedList();
		createMenu();	
	}
	
	@Override
	public final void actionPerformed(final ActionEvent event){
		
		// xml site map?
		if (event.getActionCommand().equalsIgnoreCase("XML Sitemap")){
			handler.exportSitemap();
			return;
		}
		
		// alt text report?
		if (event.getActionCommand().equalsIgnoreCase("Images Missing Alt Text")){
			handler.exportAltTextReport();
			return;
		}
		
		// Any remaining command is one of the BulkExportConfig.TAB_NAMES labels, forwarded
		// unchanged.
		handler.exportDetailsReport(event.getActionCommand());
		
	}

	
	@Override
	public final void disableActions(){
		setItemsEnabled(false);
	}

	@Override
	public final void enableActions(){
		setItemsEnabled(true);
	}
	
	/**
	 * Registers this object as the listener, then adds the item both to the visible menu and to
	 * the items list, so it takes part in enabling and disabling.
	 */
	private void addItem(final String name){
		JMenuItem newItem;
		(newItem = new JMenuItem(name)).addActionListener(this);
		menu.add(newItem);
		items.add(newItem);
	}

	private void createMenu(){
		menu = new JMenu("Advanced Export");
		// Menu order follows the order of TAB_NAMES, and the two fixed items come after all tab
		// entries.
		for (int i = 0; i < BulkExportConfig.TAB_NAMES.length; i++){
			addItem(BulkExportConfig.TAB_NAMES[i]);
		}	
		
		addItem("Images Missing Alt Text");
		addItem("XML Sitemap");
	}
	
	private void setItemsEnabled(final boolean b){
		for (Iterator iterator = items.iterator(); iterator.hasNext();){
			((JMenuItem)iterator.next()).setEnabled(b);
		}
	}	
	
}
