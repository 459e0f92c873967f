/*
 * Immutable holder that pairs a SpiderURL with a root string; its final, package-private fields
 * are read directly.
 */
package seo.spider.spider;

import seo.spider.data.SpiderURL;

public final class QueuedURLData {

	final SpiderURL spiderUrl;
	final String root;

	public QueuedURLData(SpiderURL spiderUrl, String root) {
		this.spiderUrl = spiderUrl;
		this.root = root;
	}

	
	@Override
	public final String toString() {
		return "QueuedURLData [mSpiderURL=" + spiderUrl + ", mRoot=" + root + "]";
	}

}
