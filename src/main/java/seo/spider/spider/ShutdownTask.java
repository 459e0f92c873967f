/*
 * Runnable that calls onLowMemory on the EdtObserver's observer when an executor runs it.
 */
package seo.spider.spider;

final class ShutdownTask implements Runnable
{
	private EdtObserver edtObserver;

	ShutdownTask(EdtObserver edtObserver)
	{
		this.edtObserver = edtObserver;
	}

	@Override
	public final void run()
	{
		edtObserver.observer.onLowMemory();
	}
}
