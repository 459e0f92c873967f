package seo.spider.spider;

/**
 * Receives crawl status, performance, memory, completion, flag, log and error events from the
 * spider.
 */
public	interface	SpiderListener
{

	public	abstract void	onStatusUpdate (SpiderProgress statusData);
	public	abstract void	onPerformanceUpdate (SpiderPerformance lastPerformanceData);
	public	abstract void	onLowMemory ();
	public	abstract void	onCompleted ();

	public	abstract	void onFlagChanged (SpiderFlag state);

	public abstract void onSpiderStarted(SpiderFactory myFactory);

	public abstract void onSpiderStopped(SpiderHelper myHelper);

	public abstract void onResultsUpdate(UrlList spiderResults);

	public abstract void onLogUpdate(ErrorUpdateData log);

	public abstract void onErrorReport(StateUpdateData disconnectedFromEndPoint);

}
