/*
 * Holds a listener and a file so that the call listener.saveState(file) can be run later as a
 * Runnable.
 */
package seo.spider.spider;

import java.io.File;

public final class LoadFileTask implements Runnable {

	private SpiderEventListener listener;
	private File file;

	public LoadFileTask(SpiderEventListener listener, File file) {
		this.listener = listener;
		this.file = file;
	}

	@Override
	public final void run() {
		listener.saveState(file);
	}

}
