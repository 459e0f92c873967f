package seo.spider.spider;

import java.io.File;

public interface SpiderEventListener {

	public abstract void startSpider(SpiderStartData start);

	void resume();

	void pause();

	void handleResult(ReSpiderData spiderResultHTML);

	void handleError(ReSpiderData spiderError);

	void stop();

	void saveState(File file);

	void loadState(ReadFromDiskData readFromDiskData);

}
