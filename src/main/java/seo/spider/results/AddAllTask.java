/*
 * Wraps a bulk append of one SpiderURLList into another as a Runnable, so it can run at once or on
 * the Swing event thread.
 */
package seo.spider.results;

final class AddAllTask implements Runnable {

	private SpiderURLList source;
	private SpiderURLList target;

	AddAllTask(SpiderURLList target, SpiderURLList source) {
		this.target = target;
		this.source = source;
	}

	@Override
	public final void run() {
		target.addAllInList(source);
	}

}
