package seo.spider.spider;

import java.util.concurrent.ExecutorService;

public interface SpiderHost
{
	void changeState(SpiderState state);
	SpiderCallback getUrlQueue();
	ExecutorService getCachedPool();
	ExecutorService getWorkerPool();
	void stop2();
}
