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
	public final void stop() {
		SpiderListener observer = context.observer;

		try (FileInputStream fileIn = new FileInputStream(context.file)) {

			BufferedInputStream buffInput = new BufferedInputStream(fileIn);

			ObjectInputStream in = new ObjectInputStream(buffInput);
			StopWatch stopWatch = new StopWatch();
			stopWatch.mStartTime = System.currentTimeMillis();

			fileVersion = in.readDouble();
			logger.info("Reading file stored by version " + fileVersion);

			observer.onErrorReport(new StateUpdateData("Reading File Version"));
			
			// seed urls
			List seedUrls = readSiteUrls(in, observer);

			StringPool stringPool = readStringPool(in, observer);

			// Config
			readConfig(in, observer);

			SpiderPerformanceMonitor performanceMonitor = readPerformanceMonitor(in, observer);

			QueueManager queue = readQueueState(in, observer, seedUrls);

			readUrls(observer, in, queue);

			buffInput.close();

			logger.info("Crawl file loaded in: " + stopWatch.getElapsed().toString());

			observer.onPerformanceUpdate(performanceMonitor.mLastPerformanceUpdate);

			boolean hasWaitingUrls = queue.hasWaitingUrls();

			SpiderStartData startData = new SpiderStartData(context.results, context.config, seedUrls, stringPool,
					context.observer);

			RobotsQueryHandler crawlEngine = SpiderFactory.createCrawlEngine(context.config);

			SpiderWorker worker = new SpiderWorker(startData, crawlEngine, queue, performanceMonitor);

			if (hasWaitingUrls) {
				controller.setState(new PausedState(controller, worker));
				
			} else {
				controller.setState(new IdleState(controller, worker));
			}
			
			observer.onFlagChanged(new SpiderFlag(hasWaitingUrls));

		} catch (Exception e) {
			logger.warning("Crawl loading failed " + e.toString());
			
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String exceptionAsString = sw.toString();
			logger.warning(exceptionAsString);
			
			SpiderFactory start = new SpiderFactory(e.toString());
			context.observer.onSpiderStarted(start);
			controller.setState(new IdleState(controller, null));
		}
	}

	private static List readSiteUrls(ObjectInputStream in, SpiderListener observer)
			throws IOException, ClassNotFoundException {
		logger.info("Reading site urls");
		int size = in.readInt();
		List seedUrls = new LinkedList();
		for (int i = 0; i < size; i++) {
			String readObject = (String) in.readObject();
			seedUrls.add(readObject);
		}
		UrlList urlList = new UrlList(seedUrls);
		observer.onResultsUpdate(urlList);
		return seedUrls;
	}

	private static StringPool readStringPool(ObjectInputStream in, SpiderListener observer)
			throws IOException, ClassNotFoundException {
		logger.info("Reading String Pool");
		observer.onErrorReport(new StateUpdateData("Reading String Pool"));
		StringPool stringPool = (StringPool) in.readObject();
		return stringPool;
	}

	private QueueManager readQueueState(ObjectInputStream in, SpiderListener observer, List seedUrls)
			throws IOException, ClassNotFoundException {
		logger.info("Reading queue info");
		observer.onErrorReport(new StateUpdateData("URI Queue State"));
		QueueMangerPersistableState queueState = (QueueMangerPersistableState) in.readObject();
		queueState.restoreUrls(seedUrls);
		QueueManager queue = new QueueManager(queueState, context.config);
		return queue;
	}

	private SpiderPerformanceMonitor readPerformanceMonitor(ObjectInputStream in, SpiderListener observer)
			throws IOException, ClassNotFoundException {
		logger.info("Reading performance");
		observer.onErrorReport(new StateUpdateData("Reading Performance Stats"));
		SpiderPerformanceMonitor performanceMonitor = (SpiderPerformanceMonitor) in.readObject();
		return performanceMonitor;
	}

	private void readConfig(ObjectInputStream in, SpiderListener observer) throws IOException, ClassNotFoundException {
		logger.info("Reading config");
		observer.onErrorReport(new StateUpdateData("Reading config"));
		SpiderConfigPersistableState persistableState = (SpiderConfigPersistableState) in.readObject();
		context.config.persistableState = persistableState;
	}

	private void readUrls(SpiderListener observer, ObjectInputStream in, QueueManager queue)
			throws IOException, ClassNotFoundException {
		SpiderResultsHolder results = new SpiderResultsHolder();
		int numberOfUrls = in.readInt();
		logger.info("Reading " + numberOfUrls + " urls");

		for (int urlIndex = 0; urlIndex < numberOfUrls; urlIndex++) {
			SpiderURL readObject = (SpiderURL) in.readObject();
			results.pages.put(readObject.mUrl, readObject);
			context.results.addUrl(readObject, true);
			observer.onErrorReport(
					new StateUpdateData("Loading URI " + (urlIndex + 1) + " of " + numberOfUrls, urlIndex + 1, numberOfUrls));
		}

		CustomSEOElementPersistableState custom = (CustomSEOElementPersistableState) in.readObject();
		results.customState = custom;

		if (fileVersion >= 2.15) {
			SerializableSpiderResults robotsResults = (SerializableSpiderResults) in.readObject();
			results.robotsResults = robotsResults;
		}
		
		context.results.addResults(results);

		observer.onStatusUpdate(queue.getStatus());
	}

	@Override
	public final void pause() {
		logger.info("Reading state from file '" + context.toString() + "'");
	}

}
