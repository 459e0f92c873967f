/*
 * Holds crawl settings as public serializable fields. The constructor fills every field from
 * resetDefaults, and when leafNode is false it also switches on the total-search limit, leaving
 * that limit at its default of 500. readObject patches states read from streams that lack the
 * request settings: it detects them by a zero response timeout and restores their defaults.
 */
package seo.spider.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class SpiderCrawlConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public boolean mCheckImages;
	public boolean mCheckCSS;
	public boolean mCheckJavaScript;
	public boolean mCheckExternalLinks;
	public boolean mFollowInternalNoFollow;
	public boolean mfollowExternalNoFollow;
	public boolean mIgnoreRobots;
	public boolean mLimitSearchTotal;
	public int mSearchTotalLimit;
	public boolean mLimitSearchDepth;
	public int mSearchDepthLimit;
	public int mMaxThreads;
	public boolean mCheckSWF;
	public boolean mCheckLinksOutsideFolder;
	public boolean mAllowCookies;
	public int mResponseTimeoutInSeconds;
	public boolean mRequestAuthentication;
	public int mMax5xxRetries;
	public boolean mPauseOnHighMemoryUsage;
	public boolean mAlwaysFollowRedirects;
	public boolean mRespectNoindex;
	public boolean mRespectCanonical;
	
	public SpiderCrawlConfig(boolean leafNode) {
		this.resetDefaults();
		
		if(!leafNode) {
			this.resetDefaults();
			// Only non-leaf configs start with the total limit on, and the limit value stays at
			// 500 from resetDefaults.
			this.mLimitSearchTotal = true;
		}
	}

	/**
	 * Assigns all 22 fields, defining a new instance's starting state: every resource type and
	 * external link checked, robots directives not ignored, five threads and a 10-second timeout.
	 */
	private void resetDefaults() {
		// robot config 
		this.mCheckCSS = true;
		this.mCheckImages = true;
		this.mCheckJavaScript = true;
		this.mCheckSWF = true;
		this.mCheckExternalLinks = true;
		this.mFollowInternalNoFollow = false;
		this.mfollowExternalNoFollow = false;
		this.mIgnoreRobots = false;

		// spider config
		this.mLimitSearchDepth = false;
		this.mSearchDepthLimit = 0;
		this.mLimitSearchTotal = false;
		this.mSearchTotalLimit = 500;
		this.mMaxThreads = 5;
		this.mCheckLinksOutsideFolder = true;
		
		// basic spider config
		this.mAllowCookies = false;
		this.mResponseTimeoutInSeconds = 10;
		this.mRequestAuthentication = true;
		this.mMax5xxRetries = 0;
		this.mPauseOnHighMemoryUsage = true;
		
		// redirect, noindex and canonical handling
		this.mAlwaysFollowRedirects = false;
		// These three flags default to false, which is also what an older stream without them
		// deserializes to, so readObject needs no patch for them.
		this.mRespectNoindex = false;
		this.mRespectCanonical = false;
	}

	private void readObject(ObjectInputStream in) throws IOException,ClassNotFoundException {
		in.defaultReadObject();

		// Fields missing from an older stream read back as 0 or false, so a zero timeout marks a
		// state saved before the request settings existed. A timeout genuinely saved as 0 also
		// triggers this reset.
		if(this.mResponseTimeoutInSeconds == 0) {
			
			// allow cookies
			this.mAllowCookies = false;
			
			// request timeout
			this.mResponseTimeoutInSeconds = 10;
			
			// request authentication
			this.mRequestAuthentication = true;
			
			// 500's
			this.mMax5xxRetries = 0;
			
			// pause on high memory usage
			this.mPauseOnHighMemoryUsage = true;
		}
	}

	public String toString() {
		return "SpiderCrawlConfig [mCheckImages=" + mCheckImages
				+ ", mCheckCSS=" + mCheckCSS + ", mCheckJavaScript="
				+ mCheckJavaScript + ", mCheckExternalLinks="
				+ mCheckExternalLinks + ", mFollowInternalNoFollow="
				+ mFollowInternalNoFollow + ", mfollowExternalNoFollow="
				+ mfollowExternalNoFollow + ", mIgnoreRobots=" + mIgnoreRobots
				+ ", mLimitSearchTotal=" + mLimitSearchTotal
				+ ", mSearchTotalLimit=" + mSearchTotalLimit
				+ ", mLimitSearchDepth=" + mLimitSearchDepth
				+ ", mSearchDepthLimit=" + mSearchDepthLimit + ", mMaxThreads="
				+ mMaxThreads
				+ ", mCheckSWF=" + mCheckSWF
				+ ", mAllowCookies=" + mAllowCookies
				+ ", mResponseTimeoutInSeconds=" + mResponseTimeoutInSeconds 
				+ ", mRequestAuthentication=" + mRequestAuthentication 
				+ ", max5xxRetries=" + mMax5xxRetries 
				+ ", mPauseOnHighMemoryUsage=" + mPauseOnHighMemoryUsage
				+ ", mAlwaysFollowRedirects=" + mAlwaysFollowRedirects
				+ ", mRespectNoindex=" + mRespectNoindex
				+ ", mRespectCanonical=" + mRespectCanonical + "]";
	}
	
}
