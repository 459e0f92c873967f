package seo.spider.spider;

/**
 * Receives crawl status, performance, memory and completion events from the spider, and the
 * progress and outcome of saving and loading a crawl.
 */
public	interface	SpiderListener
{

	public	abstract void	onStatusUpdate (SpiderProgress statusData);
	public	abstract void	onPerformanceUpdate (SpiderPerformance lastPerformanceData);
	public	abstract void	onLowMemory ();
	public	abstract void	onCompleted ();

	public	abstract	void onLoadCompleted (SpiderFlag urlsWaiting);

	public abstract void onLoadFailed(SpiderFactory failure);

	public abstract void onSaveCompleted(SpiderHelper myHelper);

	public abstract void onSeedUrlsRestored(UrlList seedUrls);

	public abstract void onSaveFailed(ErrorUpdateData error);

	public abstract void onFileProgress(StateUpdateData progress);

}
