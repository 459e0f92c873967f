/*
 * Commands a spider controller accepts: start, pause, resume, re-spider or remove URLs, debug
 * output, and saving or loading state.
 */
package seo.spider.spider;

import java.io.File;

public interface SpiderEventListener {

	public abstract void startSpider(SpiderStartData start);

	void pause();

	void resume();

	void respider(ReSpiderData spiderResultHTML);

	void removeUrls(ReSpiderData spiderError);

	void debug();

	void saveState(File file);

	void loadState(ReadFromDiskData readFromDiskData);

}
