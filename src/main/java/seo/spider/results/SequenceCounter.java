/*
 * Tracks the highest number reached so far and reports the newly covered span each time it moves
 * forward; reset returns it to the starting value.
 */
package seo.spider.results;

public final class SequenceCounter {
	private int current;
	private final int initial;

	public SequenceCounter(int initial) {
		this.initial = initial;
		reset();
	}

	/**
	 * Example: with current 5, advanceTo(8) returns count 3 and start 6 and sets current to 8;
	 * calling advanceTo(8) again returns count 0 and start 0.
	 */
	public final CountRange advanceTo(int candidate) {
		if (candidate > current) {
			int start = current + 1;
			int count = candidate - current; 
			current = candidate;
			return new CountRange(count, start);
		}

		return new CountRange();
	}

	public final void reset() {
		current = initial;
	}
}
