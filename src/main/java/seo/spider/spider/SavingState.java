/*
 * Serializes a crawl through one ObjectOutputStream in a fixed order: the version, the seed URLs,
 * the string pool, the config, the performance monitor, the queue state, then the pages with
 * custom state and robots results. A reader must take the fields back in exactly this order. A
 * failure before the state change reports onSaveFailed and makes no state change.
 */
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
 * Writes the whole crawl to a file inside onEnter(). On success it moves to PausedState if URLs are
 * still waiting, otherwise to IdleState.
 */
public class SavingState extends SpiderState {
	private final static Logger LOGGER= Logger.getLogger(SavingState.class.getName());

	private File file;
	private SpiderWorker worker;
	public SavingState(SpiderHost controller,SpiderWorker worker,File writeToFile){
		super(controller,"SpiderWritingStateToDiskState");
		this.file=writeToFile;
		this.worker=worker;
	}
	

	@Override
	public final void onEnter(){

		SpiderListener observer = this.worker.startData.listener;
		// Only fos is in the try-with-resources; bos is closed explicitly below, which flushes the
		// buffered bytes to the file before fos closes.
		try (FileOutputStream fos = new FileOutputStream(this.file)) {
			BufferedOutputStream bos = new BufferedOutputStream(fos); 
			ObjectOutputStream oos = new ObjectOutputStream(bos);
		
			
			StopWatch time = new StopWatch();
			time.mStartTime = System.currentTimeMillis();
			
				
			LOGGER.info("Writing Version "+AppInfo.getVersion());
			observer.onFileProgress(new StateUpdateData("Writing software version"));
			oos.writeDouble(AppInfo.getVersion());

			this.writeSiteUrls(observer,oos);
			
			LOGGER.info("Writing String Pool");
			observer.onFileProgress(new StateUpdateData("Storing String Pool"));
			oos.writeObject(this.worker.startData.pool);			
			
				LOGGER.info("Writing Config");
				observer.onFileProgress(new StateUpdateData("Storing config"));
				
		    oos.writeObject(this.worker.startData.config.persistableState);
		    
		    	LOGGER.info("Writing Performance");
				observer.onFileProgress(new StateUpdateData("Writing Performance Stats"));
				
		   oos.writeObject(this.worker.monitor);

		   LOGGER.info("Writing Queue Manger");
		   observer.onFileProgress(new StateUpdateData("Writing URI Queues"));
		   
		   oos.writeObject(this.worker.queueManager.getState());
			
		   this.writeResults(observer, oos);
		   
				// This runs before the state change, so an exception from the close still takes
				// the onSaveFailed path.
				bos.close();
			
			LOGGER.info("Crawl saved in: "+time.getElapsed().toString());
						
			// A crawl with URLs still queued continues from PausedState, and one with none left
			// goes to IdleState; both keep the same worker.
			boolean urlsLeft = this.worker.queueManager.hasWaitingUrls();
			
			if(urlsLeft){
				controller.setState(new PausedState(this.controller, this.worker));
			}else{
				controller.setState(new IdleState(this.controller, this.worker));
			}
			// Sent after setState, so by the time the listener is told, the host has already
			// switched state.
			observer.onSaveCompleted(new SpiderHelper());
			
		}catch(Exception e){
			LOGGER.warning("Crawl save failed "+e.toString());			
			observer.onSaveFailed(new ErrorUpdateData(e.toString()));
			
		}
	}
       

	private void writeSiteUrls(SpiderListener observer, ObjectOutputStream oos) throws IOException {
		LOGGER.info("Writing Site Urls");
		List<String> urls=this.worker.startData.urls;
		int size=urls.size();
		// The count comes before the URLs so a reader knows how many objects follow; three seed
		// URLs write 3, then three strings, with progress going from 1 of 3 to 3 of 3.
		oos.writeInt(size);
		int count=0;
		for(String uri: urls){
			++count;
			observer.onFileProgress(new StateUpdateData("Saving search URI "+count+" of "+size,count,size));
			oos.writeObject(uri);
		}
	}


	private void writeResults(SpiderListener observer, ObjectOutputStream oos) throws IOException {
		SpiderResultsHolder sr = this.worker.startData.results.getResults();
		int size = sr.pages.size();

		// Tell the other side how many pages to expect
		oos.writeInt(size);
		LOGGER.info("Writing "+size+" urls");
		
		int count=0;
		
		// Only the values of the pages map are written, not its keys, with one progress event
		// each.
		for(Object entry:sr.pages.entrySet()){
			++count;
			observer.onFileProgress(new StateUpdateData("Saving URI "+count+" of "+size,count,size));
			oos.writeObject(((Map.Entry) entry).getValue());
		}
		oos.writeObject(sr.customState);
		oos.writeObject(sr.robotsResults);
		
	}


	@Override
	public final void debug() {
		LOGGER.info("Writing state to file '"+this.file.toString()+"'");
	}
	

	
	
}
