/*
 * Serializable rate-limit settings: a flag, off by default, and a requests-per-second rate that
 * defaults to 2.
 */
package seo.spider.config;

import java.io.Serializable;

public class SpiderPerformanceConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean mLimitPerformance = false;
	public double mUrlRequestsPerSecond = 2;
	
	public String toString() {
		return "SpiderPerformanceConfig [mLimitPerformance=" + mLimitPerformance + 
			", mUrlRequestsPerSecond=" + mUrlRequestsPerSecond + "]";
	}
}
