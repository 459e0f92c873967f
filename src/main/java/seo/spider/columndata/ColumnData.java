/*
 * Base for table columns: subclasses pull one cell value from a SpiderData record via getValue and
 * report that value's class through getValueClass.
 */
package seo.spider.columndata;

import javax.swing.table.TableCellRenderer;

import seo.spider.data.SpiderData;

public abstract class ColumnData {

	public int columnIndex;
	public String name;
	public int width;
	
	public ColumnData(int columnIndex,String name,int width) {
		this.columnIndex = columnIndex;
		this.name = name;
		this.width = width;
	}
	
	public abstract Object getValue(SpiderData data);
	
	public String toString() {
		return "ColumnData [index=" + columnIndex + ", name=" + name
				+ ", width=" + width + "]";
	}

	public abstract Class getValueClass();

	/**
	 * Returns null unless a subclass overrides this.
	 */
	public TableCellRenderer getRenderer() {
		return null;
	}
	
	
}
