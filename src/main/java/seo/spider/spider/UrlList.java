/*
 * Holder that wraps a raw List of URLs in one object.
 */
package seo.spider.spider;

import java.util.List;

public final class UrlList
{
	public List urls;

	public UrlList(List data)
	{
		this.urls = data;
	}
}
