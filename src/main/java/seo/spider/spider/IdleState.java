/*
 * Handles crawl commands while no crawl is running. startSpider builds a robots handler and a
 * queue manager from the start data and moves the host to ActiveState with a fresh worker.
 * respider and removeUrls act on the worker kept from an earlier crawl. saveState and loadState
 * hand off to SavingState and ReadingStateFromDiskState, and every transition goes through
 * controller.setState.
 */
package seo.spider.spider;

import java.io.File;
import java.util.logging.Logger;

import seo.spider.robots.RobotsQueryHandler;

public class IdleState extends SpiderState {
	private final static Logger LOGGER= Logger.getLogger(IdleState.class.getName());

	private SpiderWorker worker;
	
	public IdleState(SpiderHost controller, SpiderWorker worker){
		super(controller,"SpiderIdleState");
		this.worker=worker;
	}
	
	@Override
	public final void startSpider(SpiderStartData data){
		LOGGER.info("Starting to spider "+joinUrlSummary(data.urls));
		LOGGER.info("Config "+data.config.toString());
			
		
		RobotsQueryHandler robotsHandler= SpiderFactory.createRobotsHandler(data.config);
		QueueManager queueManager=new QueueManager(data.urls,data.config);
		
		SpiderWorker newWorker= new SpiderWorker(data, robotsHandler,  queueManager);
		controller.setState(new ActiveState(controller,newWorker));
	}

	@Override
	public final void respider(ReSpiderData result){
		// The old results for these URLs are dropped first, then the same URLs move from done back
		// into the queue, and the kept worker resumes in a new ActiveState.
		this.worker.startData.results.removeUrls(result.urls);
		this.worker.queueManager.requeueDoneUrls(result.urls);
		controller.setState(new ActiveState(controller,this.worker));
	}
	
	@Override
	public final void removeUrls(ReSpiderData result){
		this.worker.startData.results.removeUrls(result.urls);
	}
	
	
	@Override
	public final void debug() {
		LOGGER.info("Spider is currently idle, nothing to debug");
	}
	
	@Override
	public final void saveState(File writeToFile){
		if(this.worker != null){
			controller.setState(new SavingState(controller,this.worker,writeToFile));
		}else{
			LOGGER.warning("No data to save");
		}
		
	}
	
	@Override
	public final void loadState(ReadFromDiskData data){
		controller.setState(new ReadingStateFromDiskState(controller,data));
	}
	
	
}
