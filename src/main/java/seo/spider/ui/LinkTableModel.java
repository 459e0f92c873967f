/*
 * Read-only table model that merges five link lists (hyperlinks, images, CSS, JS and SWF) into one
 * table. Rows are the lists concatenated in that order. getValueAt finds a row's list by comparing
 * the index with running totals of the list sizes, then subtracts the sizes of the earlier lists.
 * The Type column names the kind of link.
 */
package seo.spider.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.SWFLink;

public class LinkTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private List mHyperLinks;
	private List mImageLinks;
	private List mCSSLinks;
	private List mJSLinks;
	private List mSWFLinks;
	/**
	 * Only hyperlinks fill every column; image rows leave anchor text and follow blank, and CSS,
	 * JS and SWF rows fill only the first three.
	 */
	private static String[] columnNames = { "Type", "From", "To", "Anchor Text", "Alt Text", "Follow" };

	public LinkTableModel() {
		mHyperLinks = new ArrayList();
		mImageLinks = new ArrayList();
		mCSSLinks = new ArrayList();
		mJSLinks = new ArrayList();
		mSWFLinks = new ArrayList();
	}
	
	/**
	 * Clears in place, so after setLinks it empties the caller's lists.
	 */
	public final void clearLinks(){
		mHyperLinks.clear();
		mImageLinks.clear();
		mCSSLinks.clear();
		mJSLinks.clear();
		mSWFLinks.clear();

		this.fireTableDataChanged();
	}
	
	/**
	 * Lists are kept by reference and none may be null, because getRowCount and getValueAt size
	 * each one.
	 */
	public final void setLinks(List hyperLinks, List imageLinks, List CSSLinks, List JSLinks, List SWFLinks) {
		mHyperLinks = hyperLinks;
		mImageLinks = imageLinks;
		mCSSLinks = CSSLinks;
		mJSLinks = JSLinks;
		mSWFLinks = SWFLinks;

		this.fireTableDataChanged();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(final int columnIndex) {
		return columnNames[columnIndex];
	}

	public int getRowCount() {
		// For example, 2 hyperlinks, 3 images, 1 CSS and no JS or SWF links give 6 rows.
		return mHyperLinks.size()+mImageLinks.size()+mCSSLinks.size()+mJSLinks.size()+mSWFLinks.size();
	}
	
	public Object getValueAt(int rowIndex, final int columnIndex) {
		// With sizes 2, 3 and 1, row 4 is not below 2 but is below 5, so it is an image row.
		if (rowIndex < mHyperLinks.size()) {
			switch (columnIndex) {
				case 0 :
					return "AHREF";
				case 1 :
					return ((HyperLink) mHyperLinks.get(rowIndex)).source;
				case 2 :
					return ((HyperLink) mHyperLinks.get(rowIndex)).destination;
				case 3 :
					return ((HyperLink) mHyperLinks.get(rowIndex)).linkText;
				case 4 :
					return ((HyperLink) mHyperLinks.get(rowIndex)).altText;
				case 5 :
					return ((HyperLink) mHyperLinks.get(rowIndex)).follow;
			}
		}
		else if(rowIndex < mHyperLinks.size()+mImageLinks.size()){
			// Rebases to the image list: row 4 becomes 4 - 2 = 2, the third image.
			rowIndex -= mHyperLinks.size();
			switch (columnIndex) {
				case 0 :
					return "IMG";
				case 1 :
					return ((Image) mImageLinks.get(rowIndex)).source;
				case 2 :
					return ((Image) mImageLinks.get(rowIndex)).destination;
				case 3 :
					return "";
				case 4 :
					return ((Image) mImageLinks.get(rowIndex)).altText;
				case 5 :
					return "";
			}
		}
		else if(rowIndex < mHyperLinks.size()+mImageLinks.size()+mCSSLinks.size()){
			// With the same sizes, row 5 becomes 5 - (2 + 3) = 0, the first CSS link.
			rowIndex -= mHyperLinks.size()+mImageLinks.size();
			switch (columnIndex) {
				case 0 :
					return "CSS";
				case 1 :
					return ((CSSLink) mCSSLinks.get(rowIndex)).mSource;
				case 2 :
					return ((CSSLink) mCSSLinks.get(rowIndex)).mDestination;
			}
		}
		else if(rowIndex < mHyperLinks.size()+mImageLinks.size()+mCSSLinks.size()+mJSLinks.size()){
			rowIndex -= mHyperLinks.size()+mImageLinks.size()+mCSSLinks.size();
			switch (columnIndex) {
				case 0 :
					return "JS";
				case 1 :
					return ((JSLink) mJSLinks.get(rowIndex)).mSource;
				case 2 :
					return ((JSLink) mJSLinks.get(rowIndex)).mDestination;
			}
		}
		else {
			// The final else takes every index past the JS rows, so rowIndex must be below
			// getRowCount or the SWF lookup fails.
			rowIndex -= mHyperLinks.size()+mImageLinks.size()+mCSSLinks.size()+mJSLinks.size();
			switch (columnIndex) {
				case 0 :
					return "SWF";
				case 1 :
					return ((SWFLink) mSWFLinks.get(rowIndex)).mSource;
				case 2 :
					return((SWFLink) mSWFLinks.get(rowIndex)).mDestination;
			}			
		}

		// Reached for the columns that CSS, JS and SWF rows leave empty, and for column indexes
		// outside 0 to 5.
		return "";
	}

	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}
}
