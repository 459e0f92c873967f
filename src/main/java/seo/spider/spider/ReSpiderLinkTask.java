package seo.spider.spider;

/**
 * Executor task that hands its data to the delegate's removeUrls.
 */
final	class	ReSpiderLinkTask implements Runnable
{

	private ExecutorSpiderEvents	events;
	private ReSpiderData	data;
	
	ReSpiderLinkTask (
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
		events.delegate.removeUrls (data);
	}
	
}
