/*
 * Pairs a display name with a table model; both fields are final and set only in the constructor.
 */
package seo.spider.ui;

import javax.swing.table.AbstractTableModel;

public final class NamedTableModel {
	final String name;
	final AbstractTableModel model;
	
	public NamedTableModel(String name, AbstractTableModel model) {
		super();
		this.name = name;
		this.model = model;
	}
}
