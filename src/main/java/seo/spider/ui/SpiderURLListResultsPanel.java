/*
 * Shows crawl results as a sortable, regex-filterable table, with a filter combo box and an Export
 * button whose events go to the parent listener. createTable builds the JTable from the model,
 * attaches a TableRowSorter, sets column widths and renderers from the model's column data, and
 * gives the model the column model it later uses to insert columns. Selecting a row converts the
 * view index to a model row and pushes that URL's inlinks, outlinks, images and details into the
 * shared DetailsPanel tables. setTableModel replaces the whole table in the scroll pane, and the
 * Search button or Enter re-applies the filter.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import seo.spider.columndata.ColumnData;
import seo.spider.data.HyperLink;
import seo.spider.data.SpiderURL;
import seo.spider.spider.ExecutorSpiderEvents;

public class SpiderURLListResultsPanel extends JPanel implements ActionListener, ListSelectionListener {

	private static final Logger logger = Logger.getLogger(SpiderURLListResultsPanel.class.getName());
	private static final long serialVersionUID = 1L;
	private SpiderURLListTableModel mTableModel;
	private final DetailsPanel mDetailsPanel;
	private final ReportExporter mReportExporter;
	/**
	 * Package-visible and passed to each table's popup menu, which receives this control panel.
	 */
	final SpiderControlPanel mControlPanel;
	private final RowSelection mRowSelection;
	private final JScrollPane mScrollPane;
	private JTable mTable;

	/**
	 * Rebuilt along with each table. applyFilter always acts on the sorter of the current table.
	 */
	private TableRowSorter mSorter;
	private JTextField mSearchText;
	private RowCountLabelUpdater mRowCountUpdater;
	private JButton mExportButton;

	public SpiderURLListResultsPanel(SpiderURLListTableModel spiderURLList, String[] filterOptions, ActionListener parent,
			DetailsPanel detailsPanel, ReportExporter reportExporter, SpiderControlPanel controlPanel) {
		super(new BorderLayout());
		mTableModel = spiderURLList;
		mDetailsPanel = detailsPanel;
		mRowSelection = new RowSelection();
		mReportExporter = reportExporter;
		mControlPanel = controlPanel;
		// Post total panel
		final JLabel filterTotal = new JLabel();
		mRowCountUpdater = new RowCountLabelUpdater(filterTotal);
		JPanel totalContents = new JPanel(new FlowLayout());
		totalContents.add(new JLabel("Filter Total: "));
		totalContents.add(filterTotal);
		JPanel postTable = new JPanel(new BorderLayout());
		postTable.add(totalContents, BorderLayout.LINE_END);
		add(postTable, BorderLayout.PAGE_END);

		// Filter panel
		JPanel filterPanel = new JPanel(new BorderLayout());
		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		mExportButton = new JButton("Export");
		JLabel filterLabel = new JLabel("Filter:");
		JComboBox filterComboBox = new JComboBox<String>(filterOptions);
		filterComboBox.addActionListener(parent);
		mExportButton.addActionListener(parent);
		optionsPanel.add(filterLabel);
		optionsPanel.add(filterComboBox);
		optionsPanel.add(mExportButton);
		filterPanel.add(optionsPanel, BorderLayout.LINE_START);
		// Search Panel
		JPanel searchPanel = new JPanel();
		searchPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		mSearchText = new JTextField("", 20);
		mSearchText.setToolTipText("Enter a regular expression to filter the results");
		mSearchText.addActionListener(this);
		searchPanel.add(mSearchText);
		JButton searchButton = new JButton("Search");
		searchButton.setToolTipText("Enter a regular expression to filter the results");
		searchButton.addActionListener(this);
		searchPanel.add(searchButton);
		filterPanel.add(searchPanel, BorderLayout.LINE_END);
		add(filterPanel, BorderLayout.PAGE_START);

		// Must run after mSearchText and mRowCountUpdater exist, because createTable applies
		// the current filter and updates the row count.
		mTable = createTable(mTableModel);

		mScrollPane = new JScrollPane(mTable);
		add(mScrollPane, BorderLayout.CENTER);

	}

	private JTable createTable(SpiderURLListTableModel newTableModel) {
		final JTable newTable = new JTable(newTableModel);
		// The row count label follows this new table, so it counts its filtered rows.
		mRowCountUpdater.setTable(newTable);

		mSorter = new TableRowSorter<SpiderURLListTableModel>(newTableModel);
		// Re-sorts as rows arrive during a crawl, instead of only when a header is clicked.
		mSorter.setSortsOnUpdates(true);
		newTable.setRowSorter(mSorter);

		// The filter text in the search field carries over to a replacement table.
		applyFilter();
		// Make each cell selectable
		newTable.setCellSelectionEnabled(true);
		newTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Set column width automatic resizing to off
		newTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		newTable.getSelectionModel().addListSelectionListener(this);
		// Turned off so structure changes do not rebuild the columns. Columns added by hand in
		// onColumnsAdded are kept this way.
		newTable.setAutoCreateColumnsFromModel(false);
		final LinkedList<ColumnData> columnData = newTableModel.getColumnData();
		// Column i of the table is assumed to match entry i of the model's column data, since both
		// come from the same list.
		for (int i = 0; i < columnData.size(); i++) {
			newTable.getColumnModel().getColumn(i).setPreferredWidth(columnData.get(i).width);
			final TableCellRenderer renderer = columnData.get(i).getRenderer();
			if (null != renderer) {
				newTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
			}
		}
		// Gives the model this table's column model, so onColumnsAdded can insert columns into the
		// table currently shown.
		newTableModel.setColumnModel(newTable.getColumnModel());
		newTable.addMouseListener(new UrlPopupMenu(mDetailsPanel, mReportExporter, newTable, mTableModel, mControlPanel));
		// The listener is created and not kept here; it is constructed with the table it works
		// with.
		new CopyActionListener(newTable);
		return newTable;
	}

	/**
	 * Builds a new table, sorter and listeners for the model rather than swapping the model into
	 * the existing table.
	 */
	public final void setTableModel(SpiderURLListTableModel tableModel) {
		mTableModel = tableModel;
		mTable = createTable(mTableModel);
		mScrollPane.setViewportView(mTable);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Returns -1 when there is no usable selection; otherwise the row is already a model
		// index, so sorting and filtering do not change which URL is picked.
		final int selectedRowInModel = mRowSelection.getSelectedModelRow(mTable, e);
		if (selectedRowInModel != -1) {
			// Get the item from the model
			final SpiderURL selectedUrl = mTableModel.getUrlList().getUrl(selectedRowInModel);
			mDetailsPanel.mSelectedUrl = selectedUrl;
			mDetailsPanel.mInLinksTable.setLinks(selectedUrl.getInlinks(), selectedUrl.getImageInlinks(), selectedUrl.getCssInlinks(),
					selectedUrl.getJsInlinks(), selectedUrl.getSwfInlinks());
			// The outlinks table shows internal and external outlinks together, internal first.
			final List<HyperLink> out = new ArrayList<HyperLink>();
			out.addAll(selectedUrl.getOutlinks());
			out.addAll(selectedUrl.getExternalOutlinks());
			mDetailsPanel.mOutLinksTable.setLinks(out, selectedUrl.getImages(), selectedUrl.getCssLinks(),
					selectedUrl.getJsLinks(), selectedUrl.getSwfLinks());
			// Images show where they are used; other pages show the images they contain
			final boolean showImageInlinks = ExecutorSpiderEvents.isImageResponse(selectedUrl) || selectedUrl.getImageInlinks().size() > 0;
			if (showImageInlinks) {
				mDetailsPanel.mImagesTable.setImages(selectedUrl.getImageInlinks());
			} else {
				mDetailsPanel.mImagesTable.setImages(selectedUrl.getImages());
			}
			mDetailsPanel.mDetailsTable.setUrl(selectedUrl);
		}
	}

	private void applyFilter() {
		try {
			// Each row is kept if the regex matches any cell, because no column indices are given.
			mSorter.setRowFilter(RowFilter.regexFilter(mSearchText.getText()));
			mRowCountUpdater.updateRowCount();
		} catch (PatternSyntaxException pse) {
			logger.info("Search text not a valid regex '" + pse.toString() + "'");
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Called both for Enter in the search field and for the Search button.
		applyFilter();
	}

	public final void setExportEnabled(boolean isEnabled) {
		mExportButton.setEnabled(isEnabled);
	}
}
