/*
 * Holds a listener and a failed-save notice so that the listener's onSaveFailed call can be run
 * later as a Runnable.
 */
package seo.spider.spider;

public final class ActionRunnable implements Runnable {

	private SpiderListener target;
	private ErrorUpdateData payload;

	public ActionRunnable(SpiderListener target, ErrorUpdateData payload) {
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run() {
		this.target.onSaveFailed(payload);
	}

}
