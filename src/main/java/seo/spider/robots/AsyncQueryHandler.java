package seo.spider.robots;

import java.util.concurrent.ExecutorService;

/**
 * Callers return at once; with a single-thread executor every query reaches the wrapped handler on
 * one thread, in submission order.
 */
public final class AsyncQueryHandler implements RobotsQueryHandler {

	private ExecutorService executor;
	private RobotsQueryHandler handler;
	
	public AsyncQueryHandler(RobotsQueryHandler handler, ExecutorService executor) {
		this.handler = handler;
		this.executor = executor;
	}

	/**
	 * Run a query asynchronously on the executor
	 * 
	 * @param query
	 */
	@Override
	public final void handle(RobotsFileQuery query) {
		// Hand the query on to the executor
		QueryTask task = new QueryTask(handler, query);
		executor.submit(task);
	}
	

}
