/*
 * Builds a bottom-tabbed panel of four sortable tables, one per table model, and keeps each model
 * with its tab title so callers can look a model up by title.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import seo.spider.data.SpiderURL;

/**
 * Tabbed panel showing the details of the selected url.
 */
public class DetailsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled in the same order as the tabs are added, so this list's order is the tab order.
	 */
	LinkedList<NamedTableModel> mTables = new LinkedList<>();

	LinkTableModel mInLinksTable;
	LinkTableModel mOutLinksTable;
	ImagesTableModel mImagesTable;
	SpiderUrlTableModel mDetailsTable;

	public SpiderURL mSelectedUrl;

	public DetailsPanel() {
		super(new BorderLayout());

		JTabbedPane mTabbedPane = new JTabbedPane();
		this.add(mTabbedPane);
		mTabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
		mTabbedPane.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);

		mInLinksTable = new LinkTableModel();
		mOutLinksTable = new LinkTableModel();
		mImagesTable = new ImagesTableModel();
		mDetailsTable = new SpiderUrlTableModel();

		mSelectedUrl = new SpiderURL("", 0);

		// Each width array sets the preferred widths of the first columns by position; an array
		// longer than the model's column count makes getColumn throw.
		this.addTab("URL Info", mDetailsTable, mTabbedPane, new int[] { 200, 800 });
		this.addTab("In Links", mInLinksTable, mTabbedPane, new int[] { 50, 500, 500, 300, 300, 50 });
		this.addTab("Out Links", mOutLinksTable, mTabbedPane, new int[] { 50, 500, 500, 300, 300, 50 });
		this.addTab("Image Info", mImagesTable, mTabbedPane, new int[] { 500, 500, 300 });
	}

	private final void addTab(String tabName, AbstractTableModel tableModel, JTabbedPane mTabbedPane,
			int[] columnWidth) {
		mTables.addLast(new NamedTableModel(tabName, tableModel));
		JTable table = new JTable(tableModel);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// With auto-resize off the preferred widths are kept and a wide table scrolls sideways in
		// its JScrollPane.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		mTabbedPane.addTab(tabName, new JScrollPane(table));

		for (int i = 0; i < columnWidth.length; i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(columnWidth[i]);

		new UrlTableContextMenu(table);
	}

	public final AbstractTableModel getModelByTitle(String title) {
		// Falls back to the URL Info model when no title matches, so an unknown title such as
		// "Foo" still returns a model, never null.
		AbstractTableModel result = mDetailsTable;

		for (NamedTableModel model : mTables) {
			if (model.name.equals(title)) {
				result = model.model;
				break;
			}
		}
		return result;
	}

	/**
	 * Gets the titles of all the tabs in the interface in
	 * proper order.
	 * @return a collection of the tabs names.
	 */
	public final LinkedList<String> getTabTitles() {
		// Gives "URL Info", "In Links", "Out Links", "Image Info" in that order.
		LinkedList<String> titles = new LinkedList<>();
		for (NamedTableModel model : mTables)
			titles.add(model.name);

		return titles;
	}
}
