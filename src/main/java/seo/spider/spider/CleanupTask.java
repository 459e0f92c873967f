/*
 * Runnable that calls onCompleted on the given listener when an executor runs it.
 */
package seo.spider.spider;

public final class CleanupTask implements Runnable
{
	private SpiderListener listener;

	public CleanupTask(SpiderListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.onCompleted();
	}
}
