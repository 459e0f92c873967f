package seo.spider.spider;

/**
 * Lets the host's exit from its current state run as a queued task.
 */
public final class ExitStateTask implements Runnable {
	private SpiderHost controller;
	
	public ExitStateTask(SpiderHost controller){
		this.controller=controller;
	}
	
	public final void run() {
		controller.stop2();
	}

}
