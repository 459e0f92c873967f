package seo.spider.ui;

import seo.spider.urllist.UrlLoadListener;

public final class FileReadProgressListener implements UrlLoadListener {
	private ProgressWindow progressWindow;

	public FileReadProgressListener(ProgressWindow progressWindow) {
		super();
		this.progressWindow = progressWindow;
	}
	
	@Override
	public final void reset() {
		progressWindow.appendText("Started reading file");
	}
	
	@Override
	public final void onLoaded(int size, String message) {
		this.progressWindow.appendText(message);
		this.progressWindow.appendText("Completed reading file, found " + size + " urls");
		this.progressWindow.finishProgress();
	}
	
	@Override
	public final void onFailed(String message, String errorType) {
		// The error type is shown before the message. Progress is finished on failure too.
		this.progressWindow.appendText(errorType);
		this.progressWindow.appendText(message);
		this.progressWindow.finishProgress();
	}
}
