/*
 * Wraps the removal of one URL from a SpiderURLList as a Runnable, so it can run at once or later
 * on the Swing event thread.
 */
package seo.spider.results;

import seo.spider.data.SpiderURL;

final class RemoveUrlTask implements Runnable {

	private SpiderURL url;
	private SpiderURLList list;

	RemoveUrlTask(SpiderURLList list, SpiderURL url) {
		this.list = list;
		this.url = url;
	}
	
	@Override
	public final void run() {
		list.removeUrlInList(url);
	}

}
