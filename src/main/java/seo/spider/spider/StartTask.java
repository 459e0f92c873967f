/*
 * Runnable that forwards the start data to the event listener's startSpider, deferring the start
 * onto whichever executor thread runs it.
 */
package seo.spider.spider;

public final class StartTask implements Runnable
{
	private SpiderStartData data;
	private SpiderEventListener listener;

	public StartTask(SpiderStartData data, SpiderEventListener listener)
	{
		this.data = data;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.startSpider(data);
	}
}
