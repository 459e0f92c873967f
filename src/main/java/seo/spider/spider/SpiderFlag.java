/*
 * Mutable holder for one boolean, passed to onLoadCompleted.
 */
package seo.spider.spider;

public	final	class	SpiderFlag
{
	public	boolean	flag;

	public SpiderFlag (
			final boolean	flag
			)
	{
		super ();
		this.flag	=	flag;
	}
}
