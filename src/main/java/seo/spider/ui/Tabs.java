/*
 * Tabbed panel holding one UrlListTabView for each SeoElements group from the results store, with
 * the group's label as the tab title. refreshViews resets every view. As an ExportCallback it
 * relays each enable or disable of export to every view it built. Its own action handler only logs
 * the event.
 */
package seo.spider.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import seo.spider.results.ResultsStore;
import seo.spider.seoelements.SeoElements;

public class Tabs extends JPanel implements ActionListener, ExportCallback {
	private static final Logger logger = Logger.getLogger(Tabs.class.getName());
	private static final long serialVersionUID = 1L;
	private JTabbedPane tabbedPane;
	private LinkedList views;
	
	public Tabs(ResultsStore resultsStore, ReportExporter exporter, DetailsPanel detailsPanel, SpiderControlPanel controlPanel) {
		// A 1x1 grid lets the tabbed pane fill the whole panel.
		super(new GridLayout(1, 1));
		this.tabbedPane = new JTabbedPane();
		// Tabs that do not fit wrap into extra rows instead of scrolling.
		this.tabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		
		this.views = new LinkedList();
		// Tab order follows the iteration order of getSeoElements, and views is kept in that same
		// order.
		for (Iterator it=resultsStore.getSeoElements().iterator(); it.hasNext();) {
			SeoElements elements = (SeoElements) it.next();
			UrlListTabView tab = new UrlListTabView(exporter, elements, detailsPanel, controlPanel);
			views.addLast(tab);
			tabbedPane.addTab(elements.getLabel(), tab.getView());
		}
		add(this.tabbedPane);
	}

	public final void refreshViews() {
		for (Iterator it=views.iterator(); it.hasNext();) {
			UrlListTabView v = (UrlListTabView) it.next();
			v.reset();
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		logger.info(event.toString());
	}
	
	private void setExportEnabled(boolean enabled) {
		for (Iterator it=views.iterator(); it.hasNext();) {
			UrlListTabView v = (UrlListTabView) it.next();
			v.setExportEnabled(enabled);
		}
	}

	/**
	 * Export is turned off here while the spider is busy, and enableActions turns it back
	 * on.
	 */
	@Override
	public final void disableActions() {
		setExportEnabled(false);
	}

	@Override
	public final void enableActions() {
		setExportEnabled(true);
	}
}
