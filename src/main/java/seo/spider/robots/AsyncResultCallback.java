/*
 * Hands each robots result to the delegate listener as a task on the executor, so onResult returns
 * at once and delivery happens on an executor thread.
 */
package seo.spider.robots;

import java.util.concurrent.ExecutorService;

public final class AsyncResultCallback implements RobotsFileListener {
	
	private RobotsFileListener delegate;
	private ExecutorService executor;
	
	
	public AsyncResultCallback(RobotsFileListener delegate, ExecutorService executor) {
		this.delegate = delegate;
		this.executor = executor;
		
	}


	@Override
	public final void onResult(RobotsFileResult result) {
		ResultDeliveryTask task = new ResultDeliveryTask(delegate, result);
		executor.submit(task);
	}

}
