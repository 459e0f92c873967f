package seo.spider.spider;

import java.io.File;

public interface SpiderEventListener {

	public abstract void startSpider(SpiderStartData start);

	void resume();

	void pause();

	void handleResult(ResultUpdateData spiderResultHTML);

	void handleError(ResultUpdateData spiderError);

	void stop();

	void saveState(File file);

	void loadState(ReadFromDiskData readFromDiskData);

}
