package seo.spider.spider;

import java.util.TimerTask;

/**
 * On each timer tick, hands an ExitStateTask to the host's executor, so the tick runs there rather
 * than on the timer thread.
 */
public final class PeriodicSubmitTask extends TimerTask {
	private SpiderHost controller;
	
	public PeriodicSubmitTask(SpiderHost controller){
		this.controller=controller;
	}
	public final void run() {
		ExitStateTask exitTask=new ExitStateTask(this.controller);
		this.controller.getWorkerPool().submit(exitTask);
	}
	
	

}
