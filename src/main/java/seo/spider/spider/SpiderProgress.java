/*
 * Immutable snapshot of completed, active and waiting counts, with derived sums and a rounded
 * completion percentage.
 */
package seo.spider.spider;

public final class SpiderProgress {

	public final int completed;
	private final int active;
	private final int waiting;

	public SpiderProgress(int completed, int active, int waiting) {
		this.completed = completed;
		this.active = active;
		this.waiting = waiting;
	}

	public final int getActiveAndWaiting() {
		return this.active + this.waiting;
	}

	public final int getTotal() {
		return this.completed + this.active + this.waiting;
	}

	/**
	 * Rounds to two decimals: 1 of 3 gives 33.333… and then 33.33. With a zero total the division
	 * gives NaN, and Math.round(NaN) gives 0, so the result is 0.0.
	 */
	public final double getPercentComplete() {
		double percent = (double)completed / ((double)getTotal())*100.0;
		double round = Math.round(percent*100.0) / 100.0;
		return round;
	}
	

	@Override
	public final String toString() {
		return "SpiderProgress [mActive=" + active + ", mCompleted=" + completed + ", mWaiting=" + waiting + ", "
				+ getPercentComplete() + "%]";
	}

}
