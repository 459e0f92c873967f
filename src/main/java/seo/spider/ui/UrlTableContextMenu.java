package seo.spider.ui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Popup menu for URL tables. It offers copy and open actions for every column named From or To,
 * ignoring case.
 */
public class UrlTableContextMenu implements ActionListener, MouseListener, ListSelectionListener {
	private static final Logger logger = Logger.getLogger(UrlTableContextMenu.class.getName());
	private JTable table;
	private RowSelection rowSelection;
	private JPopupMenu popupMenu;
	private int selectedRow;
	private HashMap commandColumns; // menu commands (Strings) to column indeces (Integers)
	
	public UrlTableContextMenu(JTable table) {
		this.table = table;
		this.rowSelection = new RowSelection();
		this.popupMenu = new JPopupMenu();
		// -1 means no row has been selected yet. actionPerformed uses this value as the row index.
		this.selectedRow = -1;
		this.commandColumns = new HashMap();
		
		// create menu items and add to popup menu
		for (int i=0; i<this.table.getModel().getColumnCount(); i++) {
			// A table with From and To columns gets "Copy From URL" and "Copy To URL". The Open
			// items from the second loop follow them.
			if (this.isCopyableColumn(i)) {
				String columnName = this.table.getModel().getColumnName(i);
				String menuName = "Copy " + columnName + " " + "URL";
				JMenuItem menuItem = new JMenuItem(menuName);
				menuItem.addActionListener(this);
				this.popupMenu.add(menuItem);
				// store menu command --> column index mapping
				this.commandColumns.put(menuName, new Integer(i)); 
			}
		}
		
		// the open menus below!
		for (int i=0; i<this.table.getModel().getColumnCount(); i++) {
			if (this.isCopyableColumn(i)) {
				String columnName = this.table.getModel().getColumnName(i);
				String menuName = "Open " + columnName + " " + "in Browser";
				JMenuItem menuItem = new JMenuItem(menuName);
				menuItem.addActionListener(this);
				this.popupMenu.add(menuItem);
				// store menu command --> column index mapping
				this.commandColumns.put(menuName, new Integer(i)); 
			}
		}
		// Listeners are added only when a From or To column exists. Other tables never show this
		// popup.
		boolean addListeners = this.commandColumns.size() > 0;
		if (addListeners) {
			// add mouse listener to the table to trigger the popup menu
			table.addMouseListener(this);
			// add listeners to the row selection model to remember last selected row
			table.getSelectionModel().addListSelectionListener(this);
		}
	}
	
	private boolean isCopyableColumn(int i) {
		String columnName = this.table.getModel().getColumnName(i);
		return columnName.equalsIgnoreCase("From") || columnName.equalsIgnoreCase("To");
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		// Which mouse event is the popup trigger depends on the platform, so every event is
		// checked.
		this.maybeShowPopup(event);
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		this.maybeShowPopup(event);
	}

	@Override
	public void mouseExited(MouseEvent event) {
		this.maybeShowPopup(event);
	}

	@Override
	public void mousePressed(MouseEvent event) {
		this.maybeShowPopup(event);
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		this.maybeShowPopup(event);
	}
	
	/// Show popup if platform dependent event is trigger
	private void maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			// select the row under the pointer before showing the menu
			Point p = e.getPoint();
			int row = table.rowAtPoint(p);
			// Selecting the row fires valueChanged, which updates selectedRow before any menu item
			// can be chosen.
			table.setRowSelectionInterval(row, row);
			this.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The menu text is the action command, so it maps back to the column index. A command
		// containing "Open" takes the browser branch.
		if (this.commandColumns.containsKey(event.getActionCommand())) {
			int columnIndex = ((Integer) this.commandColumns.get(event.getActionCommand())).intValue();
			String url = this.table.getModel().getValueAt(this.selectedRow, columnIndex).toString();
			// Copy urls to clip board if copy menu was selected
			if (!event.getActionCommand().contains("Open")) {
				StringSelection urlStringSelection = new StringSelection(url);
				Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				// The same selection object is passed as both the contents and the clipboard
				// owner.
				systemClipboard.setContents(urlStringSelection, urlStringSelection);
			} else {
				BrowserLauncher.openInBrowser(url);
			}
		} else {
			logger.warning("Unexpected action " + event.getActionCommand());
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		// A -1 result is ignored, so the last real selection is kept when the selection clears.
		int selectedRow = this.rowSelection.getSelectedModelRow(table, event);
		if (selectedRow != -1) {
			this.selectedRow = selectedRow;
		}
	}
}
