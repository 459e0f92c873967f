package seo.spider.urllist;

/**
 * Default listener that ignores every event.
 */
public final class NoOpUrlLoadListener implements UrlLoadListener {

	@Override
	public void onStarted() {
		// no op

	}

	@Override
	public void onLoaded(int count, String loadedUrls) {
		// no op

	}

	@Override
	public void onFailed(String message, String loadedUrls) {
		// no op

	}

}
