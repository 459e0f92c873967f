/*
 * Tracks memory use as a percentage read from MemoryStats. It only takes up a reading that is
 * lower than the one before it, which the code treats as a garbage collection. Rising values
 * between drops therefore don't raise the reported figure.
 */
package seo.spider.spider;

import java.util.logging.Logger;

import seo.spider.report.MemoryStats;

public class MemoryMonitor 
{
	private static final Logger LOGGER = Logger.getLogger(MemoryMonitor.class.getName());

	/**
	 * Last reading that followed a drop; it stays 0 until the first drop is seen.
	 */
	private int currentMemoryUsage = 0;

	private int lastReadMemUsage = 0;
	
	private int peakUsage = 0;

	public final int getCurrentMemoryUsage() 
	{
		int currentMemUsage = MemoryStats.memoryUsagePercent();
		// Example: readings 40, 65, 30 return 0, 0, 30. Only 30 is below the reading before it, so
		// only 30 is taken up, and the peak is 30 as well.
		final boolean garbageCollectionHasHappened = currentMemUsage < lastReadMemUsage;
		if(garbageCollectionHasHappened) {
			currentMemoryUsage = currentMemUsage;
			peakUsage = Math.max(peakUsage, currentMemUsage);
		}
		lastReadMemUsage = currentMemUsage;
		LOGGER.fine("currentMemUsage: "+currentMemUsage+" garbageCollectionHasHappened: "+garbageCollectionHasHappened+" mCurrentMemoryUsage:"+currentMemoryUsage);
		return currentMemoryUsage;
	}
	
	@Override
	public String toString() 
	{
	  return "MemoryMonitor [mCurrentMemoryUsage=" + currentMemoryUsage
	      + "%, mLastReadMemUsage=" + lastReadMemUsage + "%, mPeakUsage="
	      + peakUsage + "%]";
	}

}
