/*
 * Receives the result for one url: either blocked, or fetched with its collected links.
 */
package seo.spider.spider;

import java.util.LinkedList;

import seo.spider.data.SpiderURL;

public interface SpiderCallback
{
	
	public void onUrlBlocked(SpiderURL url);

	public abstract void onLinksCollected(SpiderURL spiderUrl,
			LinkedList linksFromQueuedPage);
}
