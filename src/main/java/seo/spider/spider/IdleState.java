package seo.spider.spider;

import java.io.File;
import java.util.logging.Logger;

import seo.spider.results.ResultsStore;
import seo.spider.robots.RobotsQueryHandler;

/**
 * The state when no crawl is running. It accepts start, load and save, and it also takes results
 * that arrive late.
 */
public class IdleState extends SpiderState {
	private final static Logger LOGGER= Logger.getLogger(IdleState.class.getName());

	private SpiderWorker data;
	
	public IdleState(SpiderHost controller, SpiderWorker data){
		super(controller,"SpiderIdleState");
		this.data=data;
	}
	
	@Override
	public final void startSpider(SpiderStartData data){
		LOGGER.info("Starting to spider "+joinUrlSummary(data.urls));
		LOGGER.info("Config "+data.config.toString());
			
		
		RobotsQueryHandler crawl= SpiderFactory.createCrawlEngine(data.config);
		QueueManager queueManager=new QueueManager(data.urls,data.config);
		
		// Each start builds a new worker with its own robots engine and queue. The active state
		// then takes over.
		SpiderWorker recycledData= new SpiderWorker(data, crawl,  queueManager);
		controller.setState(new ActiveState(controller,recycledData));
	}

	@Override
	public final void handleResult(ReSpiderData result){
		ResultsStore results = this.data.controller.results;
		results.addUrls(result.urls);
		QueueManager queueManager=this.data.queueManager;
		queueManager.requeueDoneUrls(result.urls);
		controller.setState(new ActiveState(controller,this.data));
	}
	
	@Override
	public final void handleError(ReSpiderData result){
		ResultsStore results = this.data.controller.results;
		results.addUrls(result.urls);
	}
	
	
	@Override
	public final void pause() {
		LOGGER.info("Spider is currently idle, nothing to debug");
	}
	
	@Override
	public final void saveState(File writeToFile){
		if(this.data != null){
			SavingState w= new SavingState(controller,this.data,writeToFile);
			controller.setState(w);
		}else{
			LOGGER.warning("No data to save");
		}
		
	}
	
	@Override
	public final void loadState(ReadFromDiskData data){
		ReadingStateFromDiskState reading=new ReadingStateFromDiskState(controller,data);
		controller.setState(reading);
	}
	
	
}
