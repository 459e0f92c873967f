package seo.spider.spider;

import seo.spider.robots.RobotsQueryHandler;

/**
 * Just a data structure that glues together the state handed to each spider worker.
 * No methods (besides a simple init).
 */
public final class SpiderWorker {

	SpiderStartData startData;
	RobotsQueryHandler robotsHandler;
	QueueManager queueManager;

	public SpiderPerformanceMonitor monitor;

	// Worker status data.
	public boolean lowMemoryReported;
	public MemoryMonitor memoryMonitor;

	/**
	 * Each worker gets its own MemoryMonitor. With this constructor it also gets its own
	 * SpiderPerformanceMonitor.
	 */
	public SpiderWorker(SpiderStartData startData, RobotsQueryHandler robotsHandler, QueueManager queueManager) {
		this(startData, robotsHandler, queueManager, new SpiderPerformanceMonitor());
	}

	public SpiderWorker(SpiderStartData startData, RobotsQueryHandler robotsHandler, QueueManager queueManager,
			SpiderPerformanceMonitor monitor) {
		this.startData = startData;
		this.robotsHandler = robotsHandler;
		this.queueManager = queueManager;
		this.monitor = monitor;

		lowMemoryReported = false;
		memoryMonitor = new MemoryMonitor();
	}
}
