package seo.spider.spider;

import seo.spider.robots.RobotsQueryHandler;

/**
 * Just a data structure that glues together the state handed to each spider worker.
 * No methods (besides a simple init).
 */
public final class SpiderWorker {

	SpiderStartData controller;
	RobotsQueryHandler robot;
	QueueManager queueManager;

	public SpiderPerformanceMonitor monitor;

	// Worker status data.
	public boolean stopped;
	public MemoryMonitor state;

	/**
	 * Each worker gets its own MemoryMonitor. With this constructor it also gets its own
	 * SpiderPerformanceMonitor.
	 */
	public SpiderWorker(SpiderStartData controller, RobotsQueryHandler robot, QueueManager queueManager) {
		this(controller, robot, queueManager, new SpiderPerformanceMonitor());
	}

	public SpiderWorker(SpiderStartData controller, RobotsQueryHandler robot, QueueManager queueManager,
			SpiderPerformanceMonitor monitor) {
		this.controller = controller;
		this.robot = robot;
		this.queueManager = queueManager;
		this.monitor = monitor;

		stopped = false;
		state = new MemoryMonitor();
	}
}
