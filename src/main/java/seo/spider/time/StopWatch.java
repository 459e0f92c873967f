/*
 * Adds the time since mStartTime to mPreviouslyElapsedTime, so a run paused and resumed can keep a
 * running total; both are public fields that callers set directly.
 */
package seo.spider.time;

import java.io.Serializable;

// not thread safe - DO NOT USE ACROSS THREADS.
public class StopWatch implements Serializable {

	private static final long serialVersionUID = 1;

	public long mStartTime = 0;
	public long mPreviouslyElapsedTime = 0;

	/**
	 * Each call reads the clock again, so repeated calls give growing results until mStartTime or
	 * mPreviouslyElapsedTime is reset.
	 */
	public final StopWatchResult getElapsed() {
		long endTime = System.currentTimeMillis();
		final long elapsed = endTime - mStartTime;
		return new StopWatchResult(elapsed + mPreviouslyElapsedTime);
	}

	@Override
	public String toString() {
		return "StopWatch [mPreviouslyElapsedTime=" + mPreviouslyElapsedTime + ", mStartTime=" + mStartTime + "]";
	}

}
