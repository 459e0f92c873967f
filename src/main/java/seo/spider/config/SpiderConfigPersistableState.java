/*
 * Bundles the seven crawl configuration objects into one serializable state. The constructor
 * builds each one with defaults, passing leafNode only to the crawl config. On deserialization,
 * readObject replaces four of the configs with fresh defaults when the stream leaves them null, so
 * older saved states still load with those configs present.
 */
package seo.spider.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class SpiderConfigPersistableState implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public SpiderCrawlConfig mCrawlConfig = null;
	/**
	 * Default serialization matches fields by name, so renaming one of these fields, odd spellings
	 * included, would drop its saved value.
	 */
	public SpiderConfigExcludeManager mExcludeManger = null;
	public SpiderCustomConfig mCustomConfig = null;
	public SpiderUserAgentConfig mUserAgentConfig = null;
	public SpiderInternalURLConfig mInteralURLConfig = null;
	public SpiderPerformanceConfig mPerformanceConfig = null;
	public SpiderURLReWritingConfig mUrlReWritingConfig = null;
	
	
	public SpiderConfigPersistableState(boolean leafNode) {
		mCrawlConfig = new SpiderCrawlConfig(leafNode);
		mExcludeManger = new SpiderConfigExcludeManager();
		mCustomConfig = new SpiderCustomConfig();
		mInteralURLConfig = new SpiderInternalURLConfig();
		mUserAgentConfig = new SpiderUserAgentConfig();
		mPerformanceConfig = new SpiderPerformanceConfig();
		mUrlReWritingConfig = new SpiderURLReWritingConfig();
	}
	
	/**
	 * Fields absent from an older stream come back null after defaultReadObject. The crawl,
	 * exclude and custom configs get no such fallback.
	 */
	private void readObject(ObjectInputStream in) throws IOException,ClassNotFoundException {
		in.defaultReadObject();
		
		// configs missing from older saved states
		if(mInteralURLConfig == null) {
			mInteralURLConfig = new SpiderInternalURLConfig();
		}
		if(mUserAgentConfig == null) {
			mUserAgentConfig = new SpiderUserAgentConfig();
		}
		if(mPerformanceConfig == null) {
			mPerformanceConfig = new SpiderPerformanceConfig();
		}
		if(mUrlReWritingConfig == null) {
			mUrlReWritingConfig = new SpiderURLReWritingConfig();
		}
	}
	
	public String toString() {
		return "SpiderConfigPersistableState ["
			+ "mCrawlConfig=" + mCrawlConfig 
			+ ", mExcludeManger=" + mExcludeManger
			+ ", mCustomConfig=" + mCustomConfig
			+ ", mUserAgentConfig=" + mUserAgentConfig
			+ ", mInternalURLConfig= " + mInteralURLConfig
			+ ", mPerformanceConfig= " + mPerformanceConfig
			+ ", mUrlReWritingConfig= " + mUrlReWritingConfig
			+ "]";
	}
}
