package seo.spider.robots;

import java.util.concurrent.ExecutorService;

import seo.spider.spider.UrlLinkCollector;

/**
 * 
 * A class responsible for managing a pending request
 *
 */
public class RobotsTarget {

	/**
	 * start submits the task to the executor; deny calls robotsDenied on the calling thread.
	 */
	public ExecutorService executor;
	public UrlLinkCollector task;
	
	/**
	 * Call if the robots manager decides that this robots request should proceed
	 */
	public void start() {
		executor.submit(task);
	}

	
	/**
	 * Call if the robots manager decides that this robots request should be denied
	 */
	public void deny(String reason) {
		task.robotsDenied(reason);
	}
	
	
	/**
	 * Creates a target that runs the task on the executor when allowed
	 */
	public RobotsTarget(ExecutorService executor, UrlLinkCollector task) {
		this.executor = executor;
		this.task = task;
	}
	
}
