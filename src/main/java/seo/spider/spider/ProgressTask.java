/*
 * Runnable that hands a SpiderProgress value to the listener's onStatusUpdate, on whichever
 * executor thread runs it.
 */
package seo.spider.spider;

public final class ProgressTask implements Runnable
{
	private SpiderListener listener;
	private SpiderProgress progress;

	public ProgressTask(SpiderListener listener, SpiderProgress progress)
	{
		this.listener = listener;
		this.progress = progress;
	}

	@Override
	public final void run()
	{
		listener.onStatusUpdate(progress);
	}
}
