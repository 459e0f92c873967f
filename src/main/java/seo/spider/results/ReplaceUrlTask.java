/*
 * Wraps the replacement of oldUrl by newUrl in a SpiderURLList as a Runnable, holding both URLs
 * until the list runs it directly or on the Swing event thread.
 */
package seo.spider.results;

import seo.spider.data.SpiderURL;

final class ReplaceUrlTask implements Runnable {

	private SpiderURL oldUrl;
	private SpiderURL newUrl;
	private SpiderURLList list;

	ReplaceUrlTask(SpiderURLList list, SpiderURL oldUrl, SpiderURL newUrl) {
		this.list = list;
		this.oldUrl = oldUrl;
		this.newUrl = newUrl;
	}
	
	@Override
	public final void run() {
		list.replaceUrlInList(oldUrl, newUrl);
	}

}
