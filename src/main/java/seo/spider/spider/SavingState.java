package seo.spider.spider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import seo.spider.results.SpiderResultsHolder;
import seo.spider.time.StopWatch;
import seo.spider.util.AppInfo;

/**
 * Writes the whole crawl to a file inside stop(). On success it moves to PausedState if URLs are
 * still waiting, otherwise to IdleState.
 */
public class SavingState extends SpiderState {
	private final static Logger LOGGER= Logger.getLogger(SavingState.class.getName());

	private File file;
	private SpiderWorker data;
	public SavingState(SpiderHost controller,SpiderWorker data,File writeToFile){
		super(controller,"SpiderWritingStateToDiskState");
		this.file=writeToFile;
		this.data=data;
	}
	

	@Override
	public final void stop(){

		SpiderListener observer = this.data.controller.listener;
		try (FileOutputStream fos = new FileOutputStream(this.file)) {
			BufferedOutputStream bos = new BufferedOutputStream(fos); 
			ObjectOutputStream oos = new ObjectOutputStream(bos);
		
			
			StopWatch time = new StopWatch();
			time.mStartTime = System.currentTimeMillis();
			
				
			LOGGER.info("Writing Version "+AppInfo.getVersion());
			observer.onErrorReport(new StateUpdateData("Writing software version"));
			// The write order defines the file layout: version, site URLs, string pool, config,
			// performance, queue state, pages, custom state, robots results. A reader must follow
			// the same order.
			oos.writeDouble(AppInfo.getVersion());

			this.writeSiteUrls(observer,oos);
			
			LOGGER.info("Writing String Pool");
			observer.onErrorReport(new StateUpdateData("Storing String Pool"));
			oos.writeObject(this.data.controller.pool);			
			
				LOGGER.info("Writing Config");
				observer.onErrorReport(new StateUpdateData("Storing config"));
				
		    oos.writeObject(this.data.controller.config.persistableState);
		    
		    	LOGGER.info("Writing Performance");
				observer.onErrorReport(new StateUpdateData("Writing Performance Stats"));
				
		   oos.writeObject(this.data.monitor);

		   LOGGER.info("Writing Queue Manger");
		   observer.onErrorReport(new StateUpdateData("Writing URI Queues"));
		   
		   oos.writeObject(this.data.queueManager.getState());
			
		   this.writeResults(observer, oos);
		   
				bos.close();
			
			LOGGER.info("Crawl saved in: "+time.getElapsed().toString());
						
			// Waiting URLs mean the crawl can resume, so it goes to paused. If none are waiting,
			// it goes to idle.
			boolean urlsLeft = this.data.queueManager.hasWaitingUrls();
			
			if(urlsLeft){
				controller.setState(new PausedState(this.controller, this.data));
			}else{
				controller.setState(new IdleState(this.controller, this.data));
			}
			observer.onSpiderStopped(new SpiderHelper());
			
		}catch(Exception e){
			LOGGER.warning("Crawl save failed "+e.toString());			
			observer.onLogUpdate(new ErrorUpdateData(e.toString()));
			
		}
	}
       

	private void writeSiteUrls(SpiderListener observer, ObjectOutputStream oos) throws IOException {
		LOGGER.info("Writing Site Urls");
		List<String> urls=this.data.controller.urls;
		int size=urls.size();
		// The count comes first so a reader knows how many URL objects follow.
		oos.writeInt(size);
		int count=0;
		for(String uri: urls){
			++count;
			// Progress reads like "Saving search URI 2 of 5".
			observer.onErrorReport(new StateUpdateData("Saving search URI "+count+" of "+size,count,size));
			oos.writeObject(uri);
		}
	}


	private void writeResults(SpiderListener observer, ObjectOutputStream oos) throws IOException {
		SpiderResultsHolder sr = this.data.controller.results.getResults();
		int size = sr.pages.size();

		// Tell the other side how many pages to expect
		oos.writeInt(size);
		LOGGER.info("Writing "+size+" urls");
		
		int count=0;
		
		// Only the page values are written. The map keys are not stored.
		for(Object entry:sr.pages.entrySet()){
			++count;
			observer.onErrorReport(new StateUpdateData("Saving URI "+count+" of "+size,count,size));
			oos.writeObject(((Map.Entry) entry).getValue());
		}
		oos.writeObject(sr.customState);
		oos.writeObject(sr.robotsResults);
		
	}


	@Override
	public final void pause() {
		LOGGER.info("Writing state to file '"+this.file.toString()+"'");
	}
	

	
	
}
