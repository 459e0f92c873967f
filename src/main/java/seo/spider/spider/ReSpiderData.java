/*
 * Carries the list of urls for a respider or remove request; toString prints that list.
 */
package seo.spider.spider;

import java.util.List;

public	final	class	ReSpiderData
{
	final List urls;
	
	public ReSpiderData(final List urls)
	{
		super();
		this.urls = urls;
	}

	@Override
	public	final	String	toString ()
	{
		return	"SpiderReSpiderData [mUrlToRespider="
					+	this.urls.toString ()
					+	"]";
	}

}
