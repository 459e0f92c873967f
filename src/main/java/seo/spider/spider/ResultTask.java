/*
 * Runnable that passes a StateUpdateData to onFileProgress of the observer inside the given
 * EdtObserver when executed.
 */
package seo.spider.spider;

final class ResultTask implements Runnable
{
	private StateUpdateData data;
	private EdtObserver edtObserver;

	ResultTask(EdtObserver edtObserver, StateUpdateData data)
	{
		this.edtObserver = edtObserver;
		this.data = data;
	}

	@Override
	public final void run()
	{
		edtObserver.observer.onFileProgress(data);
	}
}
