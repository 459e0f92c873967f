/*
 * Runnable wrapping one query so that AsyncQueryHandler can run the handler's handle method on an
 * executor thread.
 */
package seo.spider.robots;

public final class QueryTask implements Runnable {

	private final RobotsQueryHandler handler;
	private final RobotsFileQuery query;
	
	public QueryTask(RobotsQueryHandler handler, RobotsFileQuery query) {
		this.handler = handler;
		this.query = query;
	}

	@Override
	public final void run() {
		this.handler.handle(query);
	}
	
	
}
