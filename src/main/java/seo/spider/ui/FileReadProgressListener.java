/*
 * Reports the stages of reading a url list file into a ProgressWindow. onStarted writes a start
 * line. The loaded urls are then followed by either a count summary or the failure message.
 */
package seo.spider.ui;

import seo.spider.urllist.UrlLoadListener;

public final class FileReadProgressListener implements UrlLoadListener {
	private ProgressWindow progressWindow;

	public FileReadProgressListener(ProgressWindow progressWindow) {
		super();
		this.progressWindow = progressWindow;
	}
	
	@Override
	public final void onStarted() {
		progressWindow.appendText("Started reading file");
	}
	
	@Override
	public final void onLoaded(int count, String loadedUrls) {
		// The loaded urls come before the summary; with count 3 the last line reads "Completed
		// reading file, found 3 urls".
		this.progressWindow.appendText(loadedUrls);
		this.progressWindow.appendText("Completed reading file, found " + count + " urls");
		this.progressWindow.finishProgress();
	}
	
	@Override
	public final void onFailed(String message, String loadedUrls) {
		// The urls loaded so far are shown before the message. Progress is finished on failure too.
		this.progressWindow.appendText(loadedUrls);
		this.progressWindow.appendText(message);
		this.progressWindow.finishProgress();
	}
}
