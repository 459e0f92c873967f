/*
 * Defers spider callbacks onto an executor. Each call is wrapped in a task, and that task calls
 * the same method on the wrapped callback when the executor runs it. The caller returns as soon as
 * the task is submitted, without waiting for the callback to finish.
 */
package seo.spider.spider;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

import seo.spider.data.SpiderURL;

public final class AsyncUrlQueue implements SpiderCallback
{
	private ExecutorService executor;
	private SpiderCallback callback;

	public AsyncUrlQueue(ExecutorService executor, SpiderCallback callback)
	{
		this.executor = executor;
		this.callback = callback;
	}

	@Override
	public final void onLinksCollected(SpiderURL toQueue, LinkedList links)
	{
		executor.submit(new LinksCollectedTask(callback, toQueue, links));
	}

	@Override
	public final void onUrlBlocked(SpiderURL urlBlocked)
	{
		executor.submit(new UrlTask(callback, urlBlocked));
	}
}
