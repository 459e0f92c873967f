/*
 * Serializable queue entry that pairs a URL string with a level and a crawl count.
 */
package seo.spider.spider;

import java.io.Serializable;

public class QueueURL implements Serializable
{
	private static final long serialVersionUID = 1L;
	String mUrl;
	int mLevel;
	int mCrawlCount;

	public QueueURL(String mUrl, int mLevel)
	{
		// The crawl count defaults to 0.
		this(mUrl, mLevel, 0);
	}

	public QueueURL(String mUrl, int mLevel, int mCrawlCount)
	{
		this.mUrl = mUrl;
		this.mLevel = mLevel;
		this.mCrawlCount = mCrawlCount;
	}

	@Override
	public boolean equals(Object o)
	{
		// Identity is the URL string alone: entries with the same URL but a different level or
		// crawl count are equal, and hashCode agrees. A null URL makes both methods throw
		// NullPointerException.
		if (o instanceof QueueURL) {
			final QueueURL url = (QueueURL) o;
			return this.mUrl.equals(url.mUrl);
		}
		return false;
	}

	@Override
	public String toString()
	{
		return "QueueURL [mUrl=" + mUrl + ", mLevel=" + mLevel + ", mCrawlCount=" + mCrawlCount + "]";
	}

	@Override
	public int hashCode()
	{
		return mUrl.hashCode();
	}

}
