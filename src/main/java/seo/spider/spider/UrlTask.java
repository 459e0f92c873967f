/*
 * Runnable that passes a blocked URL to the callback's onUrlBlocked when executed; AsyncUrlQueue
 * uses it to defer that callback onto an executor.
 */
package seo.spider.spider;

import seo.spider.data.SpiderURL;

public final class UrlTask implements Runnable
{
	private SpiderCallback callback;
	private SpiderURL url;

	public UrlTask(SpiderCallback callbackQueue, SpiderURL urlToDefer)
	{
		this.callback = callbackQueue;
		this.url = urlToDefer;
	}

	@Override
	public final void run()
	{
		callback.onUrlBlocked(url);
	}
}
