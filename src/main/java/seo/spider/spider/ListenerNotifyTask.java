package seo.spider.spider;

/**
 * Executor task that tells the listener a saved crawl has been loaded.
 */
public	final	class	ListenerNotifyTask implements Runnable
{

	private SpiderListener	listener;
	private SpiderFlag	flag;
	
	public ListenerNotifyTask (
			final SpiderListener	listener,
			final SpiderFlag	flag
			)
	{
		super ();
		this.listener	=	listener;
		this.flag		=	flag;
	}
	
	@Override
	public final	void run ()
	{
		listener.onLoadCompleted (flag);
	}
	
}
