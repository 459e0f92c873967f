/*
 * Runnable that calls resume on the given event listener when an executor runs it.
 */
package seo.spider.spider;

public final class StopTask implements Runnable
{
	private SpiderEventListener listener;

	public StopTask(SpiderEventListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.resume();
	}
}
