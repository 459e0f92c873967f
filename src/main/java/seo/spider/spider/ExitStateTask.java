package seo.spider.spider;

/**
 * Runs the host's tick as a queued task.
 */
public final class ExitStateTask implements Runnable {
	private SpiderHost controller;
	
	public ExitStateTask(SpiderHost controller){
		this.controller=controller;
	}
	
	public final void run() {
		controller.tick();
	}

}
