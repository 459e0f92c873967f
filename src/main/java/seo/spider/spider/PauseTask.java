/*
 * Runnable that calls debug on the given event listener when an executor runs it.
 */
package seo.spider.spider;

public final class PauseTask implements Runnable
{

	private SpiderEventListener listener;

	public PauseTask(SpiderEventListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.debug();
	}

}
