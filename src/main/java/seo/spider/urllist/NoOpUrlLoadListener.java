package seo.spider.urllist;

/**
 * Default listener that ignores every event.
 */
public final class NoOpUrlLoadListener implements UrlLoadListener {

	@Override
	public void reset() {
		// no op

	}

	@Override
	public void onLoaded(int count, String content) {
		// no op

	}

	@Override
	public void onFailed(String reason, String content) {
		// no op

	}

}
