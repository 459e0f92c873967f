package seo.spider.spider;

import java.io.File;
import java.util.concurrent.ExecutorService;

import seo.spider.data.SpiderData;

/**
 * Each event method submits a task that later calls the delegate. Callers return at once, and
 * delegate calls run on the executor's threads.
 */
public class ExecutorSpiderEvents implements SpiderEventListener {

	private ExecutorService executor;
	
	/**
	 * Package-private so that the re-spider tasks can call the delegate directly.
	 */
	SpiderEventListener delegate;
	
	public ExecutorSpiderEvents(ExecutorService executor, SpiderEventListener delegate)
	{
		super();
		this.executor = executor;
		this.delegate = delegate;
	}

	/* (non-Javadoc)
	 * @see seo.spider.spider.SpiderEventListener#startSpider(seo.spider.spider.SpiderStartData)
	 */
	@Override
	public final	void startSpider (
			final SpiderStartData	spiderStartData
			)
	{
		executor.submit (new StartTask (spiderStartData, delegate));
	}
	
	/* (non-Javadoc)
	 * @see seo.spider.spider.SpiderEventListener#pause()
	 */
	@Override
	public final	void pause ()
	{
		executor.submit (new ActionTask (delegate));		
	}
	
	/* (non-Javadoc)
	 * @see seo.spider.spider.SpiderEventListener#resume()
	 */
	@Override
	public final	void resume ()
	{
		executor.submit (new StopTask (delegate));
	}

	/* (non-Javadoc)
	 * @see seo.spider.spider.SpiderEventListener#respider(seo.spider.spider.ReSpiderData)
	 */
	@Override
	public final	void respider (final ReSpiderData data)
	{
		// The task receives this object but calls delegate.respider, so the event is not
		// submitted again.
		executor.submit (new ReSpiderTask (this, data));
	}
	
	/* (non-Javadoc)
	 * @see seo.spider.spider.SpiderEventListener#removeUrls(seo.spider.spider.ReSpiderData)
	 */
	@Override
	public final	void removeUrls (final ReSpiderData data)
	{
		executor.submit (new ReSpiderLinkTask (this, data));
	}

	/* (non-Javadoc)
	 * @see seo.spider.spider.SpiderEventListener#debug()
	 */
	@Override
	public final	void debug ()
	{
		executor.submit (new PauseTask (delegate));
	}

	/* (non-Javadoc)
	 * @see seo.spider.spider.SpiderEventListener#saveState(java.io.File)
	 */
	@Override
	public final	void saveState (final File file)
	{
		executor.submit (new LoadFileTask (
				delegate, file));		
	}

	/* (non-Javadoc)
	 * @see seo.spider.spider.SpiderEventListener#loadState(seo.spider.spider.ReadFromDiskData)
	 */
	@Override
	public final	void loadState (final ReadFromDiskData data)
	{
		executor.submit (new ItemTask (
				delegate, data));
	}

	/**
	 * Leaves executor and delegate null.
	 */
	public ExecutorSpiderEvents()
	{
	}
	
	// Helper methods to determine response type 
	/**
	 * True iff content type contains image/
	 *
	 * @param data data to check
	 * @return true iff content type contains image/, otherwise false
	 */
	public static	boolean isImageResponse (final SpiderData data)
	{
		// A null content type gives false. Case-insensitive substring test, so "Image/PNG" matches.
		return data.getContentType () != null && data.getContentType ().toLowerCase ().contains ("image/");
	}
	
	/**
	 * True iff content type is text/html or application/xhtml+xml
	 *
	 * @param contentType content type
	 * @return true iff content type is text/html or application/xhtml+xml, otherwise false
	 */
	public static	boolean isHtmlContentType (final String contentType)
	{
		// A null content type gives false. The test is a substring match, so "text/html;
		// charset=utf-8" matches.
		return contentType != null
		&& (contentType.toLowerCase().contains("text/html")
				|| contentType.toLowerCase().contains("application/xhtml+xml"));
	}

	/**
	 * True iff content type is text/html or application/xhtml+xml
	 *
	 * @param data data to check
	 * @return true iff content type is text/html or application/xhtml+xml, otherwise false
	 */
	public static	boolean isHtmlResponse (final SpiderData data)
	{
		return isHtmlContentType (data.getContentType ());
	}
	
}
