/*
 * createRobotsHandler builds a RobotsManager and one single-thread executor, which the query
 * handler and the result callback share. It sets that callback on the manager before returning the
 * handler. Each call creates a new executor. The message field is set only by the constructor.
 */
package seo.spider.spider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import seo.spider.config.SpiderConfig;
import seo.spider.robots.AsyncQueryHandler;
import seo.spider.robots.AsyncResultCallback;
import seo.spider.robots.RobotsManager;
import seo.spider.robots.RobotsQueryHandler;

public class SpiderFactory
{
	public String message;

	public SpiderFactory(String message)
	{
		super();
		this.message = message;
	}

	public SpiderFactory()
	{
		super();
	}

	public static RobotsQueryHandler createRobotsHandler(SpiderConfig config)
	{
		ExecutorService queryExecutor = Executors.newSingleThreadExecutor();
		RobotsManager robotsManager = new RobotsManager(config);
		RobotsQueryHandler handler = new AsyncQueryHandler(robotsManager, queryExecutor);	
		AsyncResultCallback callback = new AsyncResultCallback(robotsManager, queryExecutor); 
		robotsManager.setCallback(callback);
		return handler;
	}


}
