package seo.spider.spider;

/**
 * Executor task that hands its data to the delegate's respider.
 */
final	class	ReSpiderTask implements Runnable
{

	private ExecutorSpiderEvents	events;
	private ReSpiderData	data;
	
	ReSpiderTask (
			final ExecutorSpiderEvents	events,
			final ReSpiderData	data
			)
	{
		super ();
		this.events		=	events;
		this.data		=	data;
	}
	
	@Override
	public final	void run ()
	{
		events.delegate.respider (data);
	}
	
}
