/*
 * Surface a SpiderState uses from its host: switching state, the URL callback queue, both
 * executors and a tick.
 */
package seo.spider.spider;

import java.util.concurrent.ExecutorService;

public interface SpiderHost
{
	void setState(SpiderState state);
	SpiderCallback getUrlQueue();
	ExecutorService getCachedPool();
	ExecutorService getWorkerPool();
	void tick();
}
