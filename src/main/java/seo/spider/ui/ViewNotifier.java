package seo.spider.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ViewNotifier {
	public boolean unsavedCrawl;
	boolean running;	// default false
	private List listeners;

	public ViewNotifier() {
		super();
		this.unsavedCrawl = false;
		this.running = false;
		this.listeners = new LinkedList();
	}
	
	public final void addCallback(ExportCallback callback) {
		this.listeners.add(callback);
	}
	
	/**
	 * Both flags are set before any listener runs, so listeners see the new state. Every listener
	 * gets disableActions.
	 */
	public final void updateView(boolean fileTask) {
		this.running = true;
		this.unsavedCrawl = !fileTask;
		// call all the listeners
		for (Iterator it=this.listeners.iterator(); it.hasNext();) {
			((ExportCallback) it.next()).disableActions();
		}
	}
	
	/**
	 * running is cleared before listeners run. Every listener gets enableActions.
	 */
	public final void updateView() {
		this.running = false;
		// call all the listeners
		for (Iterator it=this.listeners.iterator(); it.hasNext();) {
			((ExportCallback) it.next()).enableActions();
		}
	}
}
