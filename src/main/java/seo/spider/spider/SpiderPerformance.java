/*
 * Immutable pair of crawl rates: an average and a current value, both in URLs per second.
 */
package seo.spider.spider;

import java.io.Serializable;
import java.text.DecimalFormat;

public class SpiderPerformance implements Serializable
{

	private static final long serialVersionUID = 1L;
	public final double mAverageUrlsPerSecond;
	public final double mCurrentUrlsPerSecond;

	public SpiderPerformance(double averageUrlsPerSecond, double currentUrlsPerSecond)
	{
		mAverageUrlsPerSecond = averageUrlsPerSecond;
		mCurrentUrlsPerSecond = currentUrlsPerSecond;
	}

	@Override
	public String toString()
	{
		// Both rates print with two decimals and at least one leading digit, so 3.14159 prints as
		// 3.14 and 0.5 prints as 0.50.
		final DecimalFormat df = new DecimalFormat("0.00");
		return "SpiderPerformance [mAverageUrlsPerSecond=" + df.format(mAverageUrlsPerSecond) + ", mCurrentUrlsPerSecond=" + df.format(mCurrentUrlsPerSecond) + "]";
	}

}
