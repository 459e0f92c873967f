/*
 * Listener that ignores every list and column event; each SpiderURLList starts with one.
 */
package seo.spider.results;

import java.util.LinkedList;

public final class NoOpUrlListListener implements SpiderURLListListener {

	@Override
	public final void onItemsAdded(int startIndex, int endIndex) {
		//NOOP
	}

	@Override
	public final void onItemsRemoved(int startIndex, int endIndex) {
		//NOOP
	}

	@Override
	public final void onColumnsAdded(LinkedList list) {
		//NOOP
	}

	/**
	 * False makes SpiderURLList run its add, remove and replace tasks immediately on the calling
	 * thread.
	 */
	@Override
	public final boolean isOnUiThread() {
		return false;
	}

}
