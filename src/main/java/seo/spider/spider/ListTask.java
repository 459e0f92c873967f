/*
 * Runnable that passes the URL list to onSeedUrlsRestored of the observer inside the given
 * EdtObserver, once an executor runs it.
 */
package seo.spider.spider;

final class ListTask implements Runnable
{
	private UrlList urls;
	private EdtObserver edtObserver;

	ListTask(EdtObserver edtObserver, UrlList urls)
	{
		this.edtObserver = edtObserver;
		this.urls = urls;
	}

	@Override
	public final void run()
	{
		edtObserver.observer.onSeedUrlsRestored(urls);
	}
}
