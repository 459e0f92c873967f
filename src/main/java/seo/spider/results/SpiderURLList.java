/*
 * Ordered list of SpiderURL references shown as table rows, with each cell value read through the
 * ColumnProvider given at construction. The public mutators addUrl, addAll, removeUrl and
 * replaceUrl wrap the change in a task and pass it to runOnUiThread. The matching ...InList method
 * then changes the list, has the store populate any new row, and tells the listener which index
 * range changed. The public methods other than toString are synchronized on the list.
 */
package seo.spider.results;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import seo.spider.columndata.ColumnData;
import seo.spider.columnsets.ColumnProvider;
import seo.spider.data.SpiderURL;

/**
 * Stores only a reference to the actual SpiderURL; cell values come from the backing store.
 */
public class SpiderURLList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List mList = new LinkedList();
	/**
	 * Transient, so it is not serialized with mList and a deserialized list has no store.
	 */
	private transient ColumnProvider store;
	
	/**
	 * Starts as a NoOpUrlListListener, so notifications and runOnUiThread need no null check;
	 * being transient, it is not serialized.
	 */
	public transient SpiderURLListListener listener = new NoOpUrlListListener();
	
	public SpiderURLList(ColumnProvider store) {
		this.store = store;
	}
	
	public synchronized final LinkedList<ColumnData> getList() {
		// Returns the store's column definitions; the URL rows themselves are read with size and
		// getUrl.
		return store.getColumns();
	}
	
	// AWT helpers
	
	public synchronized final void replaceUrl(SpiderURL oldUrl, SpiderURL newUrl) {
		runOnUiThread(new ReplaceUrlTask(this, oldUrl, newUrl));
	}
	
	// Inserts newUrl at the position of oldUrl, or appends it when oldUrl is not present
	public synchronized final void replaceUrlInList(SpiderURL oldUrl, SpiderURL newUrl) {
		int index = mList.indexOf(oldUrl);
		if (index != -1) {
			// add(index, ...) inserts and shifts oldUrl down by one, so oldUrl remains in the list
			// right after newUrl.
			mList.add(index, newUrl);
		} else
			mList.add(newUrl);
		// populateRow runs before onItemsAdded, so the row's values are filled before the listener
		// is told about the row.
		store.populateRow(newUrl, listener);
		int size = mList.size();
		listener.onItemsAdded(size - 1, size);
	}

	public synchronized final void addUrl(SpiderURL newUrl) {
		runOnUiThread(new AddUrlTask(this, newUrl));
	}

	public synchronized final void addUrlInList(SpiderURL newUrl) {
		mList.add(newUrl);
		store.populateRow(newUrl, listener);
		int size = mList.size();
		// For an append, the new row is at size - 1; with 3 rows after the add, the listener gets
		// (2, 3).
		listener.onItemsAdded(size - 1, size);
	}
	
	public synchronized final void addAll(SpiderURLList allUrl) {
		runOnUiThread(new AddAllTask(this, allUrl));
	}
	
	public synchronized final void addAllInList(SpiderURLList allUrl) {
		// Appends each URL of allUrl through addUrlInList in allUrl's order, so each row is
		// populated and announced separately.
		for (Iterator iter = allUrl.mList.iterator();iter.hasNext();)
			addUrlInList((SpiderURL) iter.next());		
	}

	public synchronized final void removeUrl(SpiderURL url) {
		runOnUiThread(new RemoveUrlTask(this, url));
	}
			
	public synchronized final void removeUrlInList(SpiderURL url) {
		// indexOf compares with equals and only the first match is removed; an absent URL changes
		// nothing and sends no event.
		int index = mList.indexOf(url);
		if (index != -1) {
			mList.remove(index);
			// Reports from the removed index to the new size; removing index 1 of 5 rows gives (1,
			// 4).
			listener.onItemsRemoved(index, mList.size());
		}
	}


	public synchronized final int size() {
		return mList.size();
	}
		
	public synchronized final SpiderURL getUrl(int row) {
		// Throws IndexOutOfBoundsException for a row outside 0 to size - 1; on a LinkedList, get
		// walks the nodes from the nearer end.
		return ((SpiderURL) mList.get(row));
	}

	public synchronized final void clear() {
		mList.clear();
		// Resets the store as well; clear sends no listener event.
		store.reset();
	}

	public synchronized final Object getMetric(int row, int column) {
		SpiderURL u = getUrl(row);
		// Maps the row index to its SpiderURL first; the store then supplies that column's value
		// for it.
		return store.getCellValue(u, column);
	}
	
	@Override
	public String toString() {
		return "SpiderURLList [mList=" + mList + "]";
	}
	
	private void runOnUiThread(Runnable runnable) {
		// When the listener reports the UI thread, the task is queued with invokeLater and runs
		// after the current event, so the public call returns before the list changes; otherwise
		// the task runs now on the caller's thread.
		if (listener.isOnUiThread())
			SwingUtilities.invokeLater(runnable);
		else
			runnable.run();
	}
}
