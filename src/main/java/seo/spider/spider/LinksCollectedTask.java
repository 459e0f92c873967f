package seo.spider.spider;

import java.util.LinkedList;

import seo.spider.data.SpiderURL;

/**
 * Hands the links collected from a page to the callback on the executor's thread.
 */
public final class LinksCollectedTask implements Runnable
{
	private SpiderCallback callback;
	private SpiderURL url;
	private LinkedList links;

	public LinksCollectedTask(SpiderCallback callbackQueue, SpiderURL urlToDefer, LinkedList links)
	{
		this.callback = callbackQueue;
		this.url = urlToDefer;
		this.links = links;
	}

	@Override
	public final void run()
	{
		callback.onLinksCollected(url, links);
	}
}
