/*
 * Runnable that passes its SpiderHelper to the listener's onSaveCompleted when an executor runs
 * it.
 */
package seo.spider.spider;

public final class SpiderStoppedTask implements Runnable
{
	private SpiderListener listener;
	private SpiderHelper helper;

	public SpiderStoppedTask(SpiderListener listener, SpiderHelper helper)
	{
		this.listener = listener;
		this.helper = helper;
	}

	@Override
	public final void run()
	{
		listener.onSaveCompleted(helper);
	}
}
