/*
 * States hold the host and a name that appears in every warning they log. A state moves the crawl
 * on by passing a new state object to controller.setState, as IdleState does. onTick, onEnter and
 * onExit only log at fine level or do nothing by default, so a subclass overrides them only when
 * it needs to act.
 */
package seo.spider.spider;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import seo.spider.data.SpiderURL;

/**
 * Base class for crawl states. By default every event logs an unexpected-message warning, so each
 * state overrides only the events valid for it. debug has no default.
 */
public abstract class SpiderState {
	private final static Logger LOGGER= Logger.getLogger(SpiderState.class.getName());
	protected SpiderHost controller;
	private final String stateName;
	public SpiderState(SpiderHost controller, String name){
		this.controller=controller;
		this.stateName=name;
	}
	public final String getStateName(){
		return stateName;
	}

	public void startSpider(SpiderStartData data){
		LOGGER.warning("UNEXPECTED_MESSAGE in state "+stateName);
	}
	
	public void pause(){
		LOGGER.warning("UNEXPECTED_MESSAGE in state "+stateName);
	}
	
	public  abstract void debug();
	
	public void resume(){
		LOGGER.warning("UNEXPECTED_MESSAGE in state "+stateName);
	}
	
	public void respider(ReSpiderData result){
		LOGGER.warning("UNEXPECTED_MESSAGE in state "+stateName+" "+result.toString());
	}

	public void removeUrls(ReSpiderData result){
		LOGGER.warning("UNEXPECTED_MESSAGE in state "+stateName+" "+result.toString());
	}
	
	public void saveState(File writeToFile){
		LOGGER.warning("UNEXPECTED_MESSAGE in state "+stateName+" file '"+writeToFile.toString()+"'");
	}
	
	public void loadState(ReadFromDiskData data){
		LOGGER.warning("UNEXPECTED_MESSAGE in state "+stateName+" file '"+data.toString()+"'");
	}
	
	public void onLinksCollected(SpiderURL url, LinkedList queue){
		LOGGER.warning("UNEXPECTED_MESSAGE in state "+stateName);
	}
	
	public void onUrlBlocked(SpiderURL url){
		LOGGER.warning("UNEXPECTED_MESSAGE in state "+stateName);
	}
	
	public void onTick(){
		LOGGER.fine("");
	}
	
	public void onEnter(){
		
	}
	
	public void onExit(){
		LOGGER.fine("Exiting state "+this.stateName);
	}
	
	// Util function
	
	protected static String joinUrlSummary(List urls){
		StringBuffer buffer = new StringBuffer();
			buffer.append(((String) urls.get(0)).toString());
		if(urls.size() > 1){
			buffer.append(" and "+(urls.size() - 1) +" others");
		}
		return buffer.toString();
	}
	

}
