/*
 * Wraps the append of one URL to a SpiderURLList as a Runnable, so the list can run it at once or
 * queue it on the Swing event thread.
 */
package seo.spider.results;

import seo.spider.data.SpiderURL;

final class AddUrlTask implements Runnable {

	private SpiderURL url;
	private SpiderURLList list;

	AddUrlTask(SpiderURLList list, SpiderURL url) {
		this.list = list;
		this.url = url;
	}
	
	@Override
	public final void run() {
		list.addUrlInList(url);
	}

}
