/*
 * Runnable that passes its SpiderFactory to the listener's onLoadFailed when an executor runs it.
 */
package seo.spider.spider;

public final class SpiderStartedTask implements Runnable
{
	private SpiderListener listener;
	private SpiderFactory factory;

	public SpiderStartedTask(SpiderListener listener, SpiderFactory factory)
	{
		this.listener = listener;
		this.factory = factory;
	}

	@Override
	public final void run()
	{
		listener.onLoadFailed(factory);
	}
}
