/*
 * Restores a saved crawl by reading Java-serialized values in a fixed order: a version double,
 * seed URLs, string pool, config, performance monitor, queue state, pages, custom element state
 * and, from version 2.15, robots results. The observer gets a progress update at each stage. On
 * success a new worker is built, and the state becomes PausedState if URLs are still waiting or
 * IdleState otherwise. Only after that is the observer told the load completed. Any exception logs
 * the stack trace, reports a load failure and moves to IdleState with no worker.
 */
package seo.spider.spider;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import seo.spider.config.SpiderConfigPersistableState;
import seo.spider.data.SpiderURL;
import seo.spider.results.SerializableSpiderResults;
import seo.spider.results.SpiderResultsHolder;
import seo.spider.robots.RobotsQueryHandler;
import seo.spider.seoelements.CustomSEOElementPersistableState;
import seo.spider.time.StopWatch;
import seo.spider.util.StringPool;

public class ReadingStateFromDiskState extends SpiderState {

	private static final Logger logger = Logger.getLogger(ReadingStateFromDiskState.class.getName());

	private ReadFromDiskData context;
	private double fileVersion;

	public ReadingStateFromDiskState(SpiderHost controller, ReadFromDiskData context) {
		super(controller, "SpiderReadingStateFromDiskState");
		this.context = context;
	}

	@Override
	public final void onEnter() {
		SpiderListener observer = context.observer;

		// Every read below must follow the exact order in which the data was written, because
		// ObjectInputStream stores no field names; swapping two steps breaks every later read.
		try (FileInputStream fileIn = new FileInputStream(context.file)) {

			BufferedInputStream buffInput = new BufferedInputStream(fileIn);

			ObjectInputStream in = new ObjectInputStream(buffInput);
			StopWatch stopWatch = new StopWatch();
			// The start time is set by hand so that the elapsed time logged after reading covers
			// the whole load.
			stopWatch.mStartTime = System.currentTimeMillis();

			// The version is kept in a field because readUrls checks it later to decide whether
			// robots results follow.
			fileVersion = in.readDouble();
			logger.info("Reading file stored by version " + fileVersion);

			observer.onFileProgress(new StateUpdateData("Reading File Version"));
			
			// seed urls
			List seedUrls = readSiteUrls(in, observer);

			StringPool stringPool = readStringPool(in, observer);

			// Config
			readConfig(in, observer);

			SpiderPerformanceMonitor performanceMonitor = readPerformanceMonitor(in, observer);

			// The seed URLs read earlier are handed to the persisted queue state before it is
			// wrapped in a QueueManager built with the loaded config.
			QueueManager queue = readQueueState(in, observer, seedUrls);

			readUrls(observer, in, queue);

			buffInput.close();

			logger.info("Crawl file loaded in: " + stopWatch.getElapsed().toString());

			observer.onPerformanceUpdate(performanceMonitor.mLastPerformanceUpdate);

			boolean hasWaitingUrls = queue.hasWaitingUrls();

			SpiderStartData startData = new SpiderStartData(context.results, context.config, seedUrls, stringPool,
					context.observer);

			RobotsQueryHandler robotsHandler = SpiderFactory.createRobotsHandler(context.config);

			SpiderWorker worker = new SpiderWorker(startData, robotsHandler, queue, performanceMonitor);

			// Waiting URLs mean the saved crawl was unfinished, so it is restored as paused and
			// can be resumed; otherwise it is restored as idle.
			if (hasWaitingUrls) {
				controller.setState(new PausedState(controller, worker));
				
			} else {
				controller.setState(new IdleState(controller, worker));
			}
			
			observer.onLoadCompleted(new SpiderFlag(hasWaitingUrls));

		} catch (Exception e) {
			logger.warning("Crawl loading failed " + e.toString());
			
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String exceptionAsString = sw.toString();
			logger.warning(exceptionAsString);
			
			context.observer.onLoadFailed(new SpiderFactory(e.toString()));
			// No worker was built on this path, so IdleState receives null.
			controller.setState(new IdleState(controller, null));
		}
	}

	/**
	 * Reads an int count and then that many String objects; a count of zero gives an empty list.
	 * The same list object is later passed to the queue state and the start data.
	 */
	private static List readSiteUrls(ObjectInputStream in, SpiderListener observer)
			throws IOException, ClassNotFoundException {
		logger.info("Reading site urls");
		int size = in.readInt();
		List seedUrls = new LinkedList();
		for (int i = 0; i < size; i++) {
			seedUrls.add((String) in.readObject());
		}
		observer.onSeedUrlsRestored(new UrlList(seedUrls));
		return seedUrls;
	}

	private static StringPool readStringPool(ObjectInputStream in, SpiderListener observer)
			throws IOException, ClassNotFoundException {
		logger.info("Reading String Pool");
		observer.onFileProgress(new StateUpdateData("Reading String Pool"));
		return (StringPool) in.readObject();
	}

	private QueueManager readQueueState(ObjectInputStream in, SpiderListener observer, List seedUrls)
			throws IOException, ClassNotFoundException {
		logger.info("Reading queue info");
		observer.onFileProgress(new StateUpdateData("URI Queue State"));
		QueueMangerPersistableState queueState = (QueueMangerPersistableState) in.readObject();
		queueState.restoreUrls(seedUrls);
		return new QueueManager(queueState, context.config);
	}

	private SpiderPerformanceMonitor readPerformanceMonitor(ObjectInputStream in, SpiderListener observer)
			throws IOException, ClassNotFoundException {
		logger.info("Reading performance");
		observer.onFileProgress(new StateUpdateData("Reading Performance Stats"));
		return (SpiderPerformanceMonitor) in.readObject();
	}

	private void readConfig(ObjectInputStream in, SpiderListener observer) throws IOException, ClassNotFoundException {
		logger.info("Reading config");
		observer.onFileProgress(new StateUpdateData("Reading config"));
		// Overwrites the persistable part of context.config in place, so the queue, robots handler
		// and worker built later all use the loaded settings.
		context.config.persistableState = (SpiderConfigPersistableState) in.readObject();
	}

	/**
	 * Each page goes both into a fresh holder keyed by its URL and into context.results; the
	 * trailing sections are then read and the holder is merged in. With 3 pages the progress runs
	 * "Loading URI 1 of 3" to "3 of 3".
	 */
	private void readUrls(SpiderListener observer, ObjectInputStream in, QueueManager queue)
			throws IOException, ClassNotFoundException {
		SpiderResultsHolder results = new SpiderResultsHolder();
		int numberOfUrls = in.readInt();
		logger.info("Reading " + numberOfUrls + " urls");

		for (int urlIndex = 0; urlIndex < numberOfUrls; urlIndex++) {
			SpiderURL page = (SpiderURL) in.readObject();
			// Two pages with the same mUrl leave only the later one in the holder's map.
			results.pages.put(page.mUrl, page);
			context.results.addUrl(page, true);
			observer.onFileProgress(
					new StateUpdateData("Loading URI " + (urlIndex + 1) + " of " + numberOfUrls, urlIndex + 1, numberOfUrls));
		}

		results.customState = (CustomSEOElementPersistableState) in.readObject();

		// Files below version 2.15 end after the custom state, so this read is skipped for them.
		if (fileVersion >= 2.15) {
			results.robotsResults = (SerializableSpiderResults) in.readObject();
		}
		
		context.results.addResults(results);

		// The queue status is sent only after all results have been merged.
		observer.onStatusUpdate(queue.getStatus());
	}

	@Override
	public final void debug() {
		logger.info("Reading state from file '" + context.toString() + "'");
	}

}
