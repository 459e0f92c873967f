package seo.spider.spider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import seo.spider.data.SpiderURL;

/**
 * The queue of a crawl, saved with it: the urls waiting (in the order found), being fetched and
 * done, and the start url each url was found from.
 */
public final class QueueMangerPersistableState implements Serializable {

	private static final long serialVersionUID = 1L;

	final Map<String, QueueURL> mWaitingMap = new LinkedHashMap<>();
	final Map<String, SpiderURL> mActiveMap = new HashMap<>();
	final Map<String, SpiderURL> mDoneMap = new HashMap<>();
	final Map<String, String> mRootMap = new HashMap<>();

	/**
	 * Each seed waits at level 0 and is its own root.
	 */
	public QueueMangerPersistableState(List<String> seeds) {
		for (String seed : seeds) {
			mWaitingMap.put(seed, new QueueURL(seed, 0));
			mRootMap.put(seed, seed);
		}
	}

	/**
	 * After a saved crawl is read: the urls that were being fetched when it was saved wait again,
	 * or the crawl would never finish, and each seed has its root.
	 */
	public final void restoreUrls(List seeds) {
		for (SpiderURL url : mActiveMap.values()) {
			mWaitingMap.put(url.mUrl, new QueueURL(url.mUrl, url.mLevel, url.mCrawlCount - 1));
		}
		mActiveMap.clear();
		for (Object seed : seeds) {
			if (!mRootMap.containsKey(seed)) {
				mRootMap.put((String) seed, (String) seed);
			}
		}
	}
}
