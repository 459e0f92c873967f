/*
 * Bundles what loading a saved crawl needs: the file to read, the store for the results, the
 * config, and the listener for progress. All fields are set once by the constructor, and toString
 * leaves out the file.
 */
package seo.spider.spider;

import java.io.File;

import seo.spider.config.SpiderConfig;
import seo.spider.results.ResultsStore;

public final class ReadFromDiskData {

	File file;
	ResultsStore results;
	SpiderConfig config;
	SpiderListener observer;
	public ReadFromDiskData(File file, ResultsStore results, SpiderConfig config, SpiderListener observer){
		this.file=file;
		this.results=results;
		this.config=config;
		this.observer=observer;
	}
	public final String toString(){
		return "SpiderReadFromDiskData [mResults="	+ results + ", mSpiderConfig=" + config
				+ ", mObserver=" + observer + "]";
	}
}
