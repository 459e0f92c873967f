/*
 * Builds the Reports menu with two items and forwards clicks to the ReportExporter. The
 * redirect-chains export also receives the mode from ReportData. As an ExportCallback, it enables
 * or disables both items together through menuItems.
 */
package seo.spider.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import seo.spider.ui.ExportCallback;
import seo.spider.ui.ReportExporter;

public final class ReportsMenu
	implements ActionListener, ExportCallback
{

	JMenu menu;
	private ReportExporter exporter;
	private ReportData reportData;
	/**
	 * Every item created by addItem is held here so that setItemsEnabled can toggle it.
	 */
	private List menuItems;

	public ReportsMenu(final ReportExporter exporter,final ReportData data)
	{
		this.exporter = exporter;
		reportData = data;
		menuItems = new LinkedList();
		
		menu = new JMenu("Reports");
		addItem("Crawl Overview");
		addItem("Redirect Chains");
	}

	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		if (event.getActionCommand().equalsIgnoreCase("Redirect Chains"))
		{
			// The mode is read from ReportData at click time, so the current mode is used instead
			// of the one present at construction.
			exporter.exportRedirectChains(reportData.getMode());
			return;
		}
		if (event.getActionCommand().equalsIgnoreCase("Crawl Overview"))
		{
			exporter.exportOverview();
			return;
		}
		// Only this class's two labels are created here; any other command is passed to
		// exportDetailsReport unchanged.
		exporter.exportDetailsReport(event.getActionCommand());
	}

	@Override
	public final void disableActions() {
		setItemsEnabled(false);
	}

	@Override
	public final void enableActions() {
		setItemsEnabled(true);
	}

	private void addItem(final String name) {
		JMenuItem newItem;
		(newItem = new JMenuItem(name)).addActionListener(this);
		menu.add(newItem);
		menuItems.add(newItem);
	}

	private void setItemsEnabled(final boolean b)
	{
		for (Iterator iterator = menuItems.iterator(); iterator.hasNext();)
		{
			((JMenuItem)iterator.next()).setEnabled(b);
		}
	}
}
