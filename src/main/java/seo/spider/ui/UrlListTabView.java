/*
 * One results tab for a SeoElements group, showing in a SpiderURLListResultsPanel the url list of
 * the selected view name, which starts as the first of the group's tabNames. Choosing a name in
 * the panel's combo box swaps in a new table model for that list. Any other action source exports
 * the current table under a "label - view" name. reset rebuilds the model for the same view.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import seo.spider.seoelements.SeoElements;

public final class UrlListTabView implements ActionListener {
	/**
	 * Logs under the Tabs class name, so its messages share that logger.
	 */
	private static final Logger logger = Logger.getLogger(Tabs.class.getName());
	private final SeoElements elements;
	private final SpiderURLListResultsPanel resultsPanel;
	private final ReportExporter reporter;
	private SpiderURLListTableModel tableModel;
	private String viewName;
	
	public UrlListTabView(ReportExporter exporter, SeoElements elements, DetailsPanel detailsPanel, SpiderControlPanel controlPanel) {
		this.reporter = exporter;
		this.elements = elements;
		String[] viewNames = this.elements.tabNames;
		// tabNames needs at least one entry, or index 0 throws.
		this.viewName = viewNames[0];
		this.tableModel = new SpiderURLListTableModel(this.elements.getUrlList(viewName));
		this.resultsPanel = new SpiderURLListResultsPanel(this.tableModel, viewNames, this,
				detailsPanel, exporter, controlPanel);
	}
	
	public final JPanel getView() {
		return this.resultsPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent.getSource() instanceof JComboBox) {
			// when changing the view combo, refresh the table
			JComboBox combo = (JComboBox) actionEvent.getSource();
			this.viewName = (String) combo.getSelectedItem();
			logger.info("Setting view " + this.viewName);
			// resetUrlList is called on the outgoing model before a new one replaces it.
			this.tableModel.resetUrlList();
			this.tableModel = new SpiderURLListTableModel(this.elements.getUrlList(this.viewName));
			this.resultsPanel.setTableModel(this.tableModel);
		} else {
			// export was pressed
			String reportName = elements.getLabel() + " - " + viewName;
			this.reporter.exportTable(reportName, this.tableModel);
		}
	}

	public final void reset() {
		logger.fine("Resetting view " + viewName);
		// A new model is built from getUrlList each time, so the table shows the list as it stands
		// now.
		this.tableModel = new SpiderURLListTableModel(this.elements.getUrlList(this.viewName));
		this.resultsPanel.setTableModel(this.tableModel);
	}

	public final void setExportEnabled(boolean enabled) {
		this.resultsPanel.setExportEnabled(enabled);
	}
}
