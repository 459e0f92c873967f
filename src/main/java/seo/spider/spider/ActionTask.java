package seo.spider.spider;

/**
 * Calls pause on the listener when the task is run.
 */
public final class ActionTask implements Runnable {
	private SpiderEventListener target;
	public ActionTask(SpiderEventListener target){
		this.target=target;
	}
	
	public final void run() {
		this.target.pause();
	}

}
