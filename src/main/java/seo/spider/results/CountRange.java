/*
 * Holds a count and a start position; the no-argument constructor leaves both at zero.
 */
package seo.spider.results;

public class CountRange {
	public int count;
	public int start;

	public CountRange(int count, int start) {
		super();
		this.count = count;
		this.start = start;
	}
	
	public CountRange() {
		super();	
	}
}
