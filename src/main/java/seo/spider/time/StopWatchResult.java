/*
 * Splits a millisecond duration into whole hours, minutes and seconds for display, and keeps the
 * raw and fractional-second totals.
 */
package seo.spider.time;

import java.io.Serializable;

public class StopWatchResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public final long mDurationInMiliSeconds;

	public final double mTotalInSeconds;

	private final long mHours;
	private final long mMinutes;
	private final long mSeconds;

	public StopWatchResult(long durationInMiliSeconds) {
		super();
		mDurationInMiliSeconds = durationInMiliSeconds;
		// Each part is the remainder of the larger unit, cut down by integer division: 3725500 ms
		// gives 1 hr, 2 mins, 5 secs and mTotalInSeconds 3725.5.
		mHours = durationInMiliSeconds / (1000 * 60 * 60);
		mMinutes = (durationInMiliSeconds % (1000 * 60 * 60)) / (1000 * 60);
		mSeconds = ((durationInMiliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
		mTotalInSeconds = mDurationInMiliSeconds / 1000D;
	}

	@Override
	public String toString() {
		return "" + mHours + " hrs " + mMinutes + " mins " + mSeconds + " secs (" + mDurationInMiliSeconds + ")";
	}
}
