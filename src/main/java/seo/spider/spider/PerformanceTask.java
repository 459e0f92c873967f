/*
 * Runnable that hands a SpiderPerformance snapshot to the listener's onPerformanceUpdate, on
 * whichever executor thread runs it.
 */
package seo.spider.spider;

public final class PerformanceTask implements Runnable
{
	private SpiderListener listener;
	private SpiderPerformance performance;

	public PerformanceTask(SpiderListener listener, SpiderPerformance performance)
	{
		this.listener = listener;
		this.performance = performance;
	}

	@Override
	public final void run()
	{
		listener.onPerformanceUpdate(performance);
	}
}
