package seo.spider.spider;

/**
 * Executor task that delivers one flag change to the listener.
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
		listener.onFlagChanged (flag);
	}
	
}
