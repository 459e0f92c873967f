/*
 * Runnable holding one result and its listener; run calls onResult, which lets AsyncResultCallback
 * deliver the result on an executor thread.
 */
package seo.spider.robots;

/**
 * 
 * Deliver a robots file result asynchronously
 *
 */
public final class ResultDeliveryTask implements Runnable {

	private RobotsFileListener callback;
	private RobotsFileResult result;

	public ResultDeliveryTask(RobotsFileListener callback, RobotsFileResult result) {
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public final void run() {
		callback.onResult(result);
	}
	
}
