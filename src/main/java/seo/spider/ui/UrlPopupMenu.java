/*
 * Right-click context menu for the crawled-URL table. The constructor builds the menu once: fixed
 * URL actions, an Export submenu made from the details panel's tab titles plus a crawl path
 * report, Check Index and Backlinks submenus, and further lookup actions. As a mouse listener it
 * shows the menu on the platform's popup trigger, selecting the row under the pointer unless
 * several rows are already selected. As an action listener it dispatches on the item's label.
 * Single-URL actions read the details panel's selected URL, while Re-Spider and Remove use every
 * selected table row.
 */
package seo.spider.ui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import seo.spider.externallinks.AhrefsAction;
import seo.spider.externallinks.AllLinksAction;
import seo.spider.externallinks.BingAction;
import seo.spider.externallinks.BlekkoAction;
import seo.spider.externallinks.GoogleAction;
import seo.spider.externallinks.GoogleCacheAction;
import seo.spider.externallinks.MajesticAction;
import seo.spider.externallinks.OpenSiteExplorerAction;
import seo.spider.externallinks.RobotsTxtAction;
import seo.spider.externallinks.ShowDomainsOnIpAction;
import seo.spider.externallinks.W3CValidatorAction;
import seo.spider.externallinks.WaybackAction;
import seo.spider.externallinks.YahooAction;

/**
 * One instance serves as both the table's mouse listener and the listener for its own plain menu
 * items.
 */
public class UrlPopupMenu implements ActionListener, MouseListener {

	private static final Logger logger = Logger.getLogger(UrlPopupMenu.class
			.getName());
	/**
	 * These labels also serve as the action commands that actionPerformed compares against, so
	 * renaming one means changing the matching string there.
	 */
	private static final String[] menuLabels = { "Copy URL",
			"Open in Browser", "Re-Spider", "Remove" };

	private DetailsPanel detailsPanel;
	private ReportExporter reportExporter;
	private JTable table;
	private SpiderURLListTableModel tableModel;

	private final SpiderControlPanel controlPanel;

	private JPopupMenu popupMenu;

	public UrlPopupMenu(final DetailsPanel detailsPanel,
			final ReportExporter reportExporter, final JTable table,
			final SpiderURLListTableModel tableModel,
			final SpiderControlPanel controlPanel) {

		this.detailsPanel = detailsPanel;
		this.reportExporter = reportExporter;
		this.table = table;
		this.tableModel = tableModel;
		this.controlPanel = controlPanel;

		this.popupMenu = new JPopupMenu();
		// Fixed items come first, followed by a separator.
		addMenuItems(popupMenu, menuLabels);
		popupMenu.add(new JSeparator());

		JMenuItem menuItem;

		// Add an export menu containing all the detail titles
		final JMenu exportMenu = new JMenu("Export");
		popupMenu.add(exportMenu);
		// Each tab title becomes an item whose command reaches the final else branch in
		// actionPerformed; a title equal to a fixed label or to "Crawl Path Report" would be
		// caught by an earlier branch.
		final LinkedList<String> titles = detailsPanel.getTabTitles();
		for (final String title : titles) {
			menuItem = new JMenuItem(title);
			menuItem.addActionListener(this);
			exportMenu.add(menuItem);
		}
		// add crawl path as well
		final JMenuItem crawlPathItem = new JMenuItem("Crawl Path Report");
		crawlPathItem.addActionListener(this);
		exportMenu.add(crawlPathItem);

		// Add menus for checking index etc
		final JMenu checkIndexMenu = new JMenu("Check Index");
		popupMenu.add(checkIndexMenu);

		// Each lookup action gets the details panel and adds itself to the given menu through
		// addTo.
		final GoogleAction google = new GoogleAction(detailsPanel);
		google.addTo(checkIndexMenu);

		final YahooAction yahoo = new YahooAction(detailsPanel);
		yahoo.addTo(checkIndexMenu);

		final BingAction bing = new BingAction(detailsPanel);
		bing.addTo(checkIndexMenu);

		// The combined entry is added after the three engines, so it comes last, and it is given
		// each engine action.
		final AllLinksAction checkIndexAllLink = new AllLinksAction(detailsPanel);
		checkIndexAllLink.addTo(checkIndexMenu);
		checkIndexAllLink.addAction(google);
		checkIndexAllLink.addAction(yahoo);
		checkIndexAllLink.addAction(bing);
		

		final JMenu backlinksMenu = new JMenu("Backlinks");
		popupMenu.add(backlinksMenu);

		final MajesticAction majestic = new MajesticAction(detailsPanel);
		majestic.addTo(backlinksMenu);

		final OpenSiteExplorerAction ose = new OpenSiteExplorerAction(
				detailsPanel);
		ose.addTo(backlinksMenu);

		final BlekkoAction blekko = new BlekkoAction(detailsPanel);
		blekko.addTo(backlinksMenu);
		
		final AhrefsAction ahrefs = new AhrefsAction(detailsPanel);
		ahrefs.addTo(backlinksMenu);

		// The same pattern for backlinks, with all four providers registered on the combined
		// entry.
		final AllLinksAction backlinksAllLink = new AllLinksAction(detailsPanel);
		backlinksAllLink.addTo(backlinksMenu);
		backlinksAllLink.addAction(majestic);
		backlinksAllLink.addAction(ose);
		backlinksAllLink.addAction(blekko);
		backlinksAllLink.addAction(ahrefs);

		// The remaining actions go straight onto the top-level popup, after the submenus, in this
		// order.
		final GoogleCacheAction cache = new GoogleCacheAction(detailsPanel);
		cache.addTo(popupMenu);

		final WaybackAction wayback = new WaybackAction(detailsPanel);
		wayback.addTo(popupMenu);

		final ShowDomainsOnIpAction ipDomains = new ShowDomainsOnIpAction(
				detailsPanel);
		ipDomains.addTo(popupMenu);

		final RobotsTxtAction robotsTxt = new RobotsTxtAction(detailsPanel);
		robotsTxt.addTo(popupMenu);

		final W3CValidatorAction w3cValidator = new W3CValidatorAction(
				detailsPanel);
		w3cValidator.addTo(popupMenu);
	}

	/**
	 * The parameter hides the field of the same name; each item gets this object as its listener.
	 */
	private void addMenuItems(final JComponent popupMenu,
			final String[] menuLabels) {
		JMenuItem menuItem;
		for (int i = 0; i < menuLabels.length; i++) {
			menuItem = new JMenuItem(menuLabels[i]);
			menuItem.addActionListener(this);
			popupMenu.add(menuItem);
		}
	}

	/**
	 * All five mouse callbacks forward here because isPopupTrigger is true on press on some
	 * platforms and on release on others.
	 */
	public void mouseClicked(final MouseEvent event) {
		showPopupIfTriggered(event);
	}

	public void mouseEntered(final MouseEvent event) {
		showPopupIfTriggered(event);
	}

	public void mouseExited(final MouseEvent event) {
		showPopupIfTriggered(event);
	}

	public void mousePressed(final MouseEvent event) {
		showPopupIfTriggered(event);
	}

	public void mouseReleased(final MouseEvent event) {
		showPopupIfTriggered(event);
	}

	private void showPopupIfTriggered(final MouseEvent event) {

		if (event.isPopupTrigger()) {
			// unless several rows are selected, select the row under the
			// pointer
			if (table.getSelectedRowCount() <= 1) {
				final Point point = event.getPoint();
				final int currentRow = table.rowAtPoint(point);
				table.setRowSelectionInterval(currentRow, currentRow);
			}
			// Shows the menu at the click point, in the coordinates of the component that received
			// the event.
			popupMenu.show(event.getComponent(), event.getX(), event.getY());
		}
	}

	/*
	 * menu item actions
	 */
	public void actionPerformed(final ActionEvent event) {
		// Without an explicit action command, a menu item's command is its label text.
		if ("Open in Browser".equals(event.getActionCommand())) {
			// Uses the details panel's current URL rather than the table selection, even when
			// several rows are selected.
			BrowserLauncher
					.openInBrowser(detailsPanel.mSelectedUrl.mUrl);
		} else if ("Copy URL".equals(event.getActionCommand())) {
			final String urlString = detailsPanel.mSelectedUrl.mUrl;

			final StringSelection stringSelection = new StringSelection(
					urlString);
			final Clipboard clipboard = Toolkit.getDefaultToolkit()
					.getSystemClipboard();
			// The selection is also passed as the clipboard owner.
			clipboard.setContents(stringSelection, stringSelection);
		} else if ("Re-Spider".equals(event.getActionCommand())) {
			final RowSelection rowSelection = new RowSelection();
			// RowSelection converts view rows to model rows, so a sorted table still maps each row
			// to the right URL.
			final List urls = rowSelection.getSelectedUrls(table, tableModel);
			controlPanel.respiderUrls(urls);
		}

		else if ("Remove".equals(event.getActionCommand())) {

			final RowSelection rowSelection = new RowSelection();
			final List urls = rowSelection.getSelectedUrls(table, tableModel);
			controlPanel.removeUrls(urls);
		}

		else if ("Crawl Path Report".equals(event.getActionCommand())) {
			final String url = detailsPanel.mSelectedUrl.mUrl;
			reportExporter.exportCrawlPath(url);
		}

		else { // pass through to controller to export
			// Any other command is taken to be an export tab title.
			logger.info(event.getActionCommand());

			// The title picks the details table model to export.
			final AbstractTableModel model = detailsPanel
					.getModelByTitle(event.getActionCommand());

			// pass through to the controller
			reportExporter.exportTable(event.getActionCommand(), model);
		}
	}
}
