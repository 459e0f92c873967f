/*
 * Runnable that passes its ReadFromDiskData to the listener's loadState, so a state load can run
 * on an executor.
 */
package seo.spider.spider;

public	final	class	ItemTask implements Runnable
{

	private SpiderEventListener	events;
	private	ReadFromDiskData	item;
	
	public ItemTask (
			final SpiderEventListener	events,
			final ReadFromDiskData		item
			)
	{
		super ();
		this.events		=	events;
		this.item		=	item;
	}
	
	@Override
	public final	void run ()
	{
		events.loadState (item);
	}
	
}
