package seo.spider.spider;

import java.io.Serializable;
import java.util.LinkedList;

import seo.spider.time.StopWatch;

/**
 * Measures the crawl speed in urls per second: the average over the time spent crawling, and the
 * current rate over the last second, which the speed limit is checked against. Saved with a crawl.
 */
public final class SpiderPerformanceMonitor implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The current rate counts the urls of this many milliseconds. */
	private static final long WINDOW = 1000;

	/** Time spent in the active state. */
	public StopWatch mAverageStopWatch = new StopWatch();

	public long mTotalUrlsSpidered = 0;

	/** Samples of {time, total} in time order; the first is the last one before the window. */
	public LinkedList mSamples = new LinkedList();

	public SpiderPerformance mLastPerformanceUpdate = new SpiderPerformance(0, 0);

	/**
	 * Adds a sample of the total now and drops those that no longer reach into the window.
	 */
	public final void updateSamples() {
		final long now = System.currentTimeMillis();
		mSamples.addLast(new long[] { now, mTotalUrlsSpidered });
		while (mSamples.size() > 1 && ((long[]) mSamples.get(1))[0] <= now - WINDOW) {
			mSamples.removeFirst();
		}
	}

	/**
	 * The urls counted between the first and the last sample, per second of the window.
	 */
	public final double getCurrentRequestsPerSecond() {
		if (mSamples.isEmpty()) {
			return 0;
		}
		final long[] first = (long[]) mSamples.getFirst();
		final long[] last = (long[]) mSamples.getLast();
		return (last[1] - first[1]) * 1000.0 / WINDOW;
	}

	public final SpiderPerformance getPerformance() {
		updateSamples();
		final double seconds = mAverageStopWatch.getElapsed().mTotalInSeconds;
		final double average = seconds > 0 ? mTotalUrlsSpidered / seconds : 0;
		mLastPerformanceUpdate = new SpiderPerformance(average, getCurrentRequestsPerSecond());
		return mLastPerformanceUpdate;
	}
}
