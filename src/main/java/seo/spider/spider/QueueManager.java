package seo.spider.spider;

import java.util.List;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.SpiderData;
import seo.spider.data.SpiderURL;

/**
 *  This class manages a document crawl queue.
 *  <p>
 *  You 'add' an list of url's to it, along with the urls 'root domain'.
 *  <p>
 *  This is stored along with the url.
 *  <p>
 *  You the 'take' a url from the queue and either process it or requeue it!
 *  <p>
 *  If you don't process or requeue, then its lost forever ....
 */
public final class QueueManager {

	private static final Logger logger = Logger.getLogger(QueueManager.class.getName());

	private final SpiderConfig config;
	private QueueMangerPersistableState state;

	/**
	 * Construct new state.
	 * @param seedList - starting content for queue
	 * @param config - spider configuration
	 */
	public QueueManager(List<String> seedList, SpiderConfig config) {
		this(new QueueMangerPersistableState(seedList), config);
	}

	/**
	 * Construct with previous persisted state.
	 * @param state to restore.
	 * @param config - spider configuration
	 */
	public QueueManager(QueueMangerPersistableState state, SpiderConfig config) {
		super();
		this.state = state;
		this.config = config;
	}

	public final QueueMangerPersistableState getState() {
		return state;
	}

	public final boolean hasWaitingUrls() {
		return !state.mWaitingMap.isEmpty();
	}

	public final boolean isFinished() {
		return state.mActiveMap.isEmpty() && !hasWaitingUrls();
	}

	/**
	 * Gets the next url from the queue.
	 * Add it to the record of active urls we are currently processing.
	 * @return a url from the queue.
	 */
	public final QueuedURLData dequeueNext() {
		// Callers must check hasWaitingUrls first, because iterator().next() throws
		// NoSuchElementException when nothing is waiting.
		QueueURL url = state.mWaitingMap.values().iterator().next();

		state.mWaitingMap.remove(url.mUrl);

		SpiderURL doing = new SpiderURL(url.mUrl, url.mLevel);
		// Each dequeue counts one more crawl attempt. A url requeued through requeueDoneUrls
		// starts again at 0, so it is dequeued with a count of 1.
		doing.mCrawlCount = url.mCrawlCount + 1;
		state.mActiveMap.put(doing.mUrl, doing);

		// This is null when no root was recorded for this url.
		String root = state.mRootMap.get(doing.mUrl);
		return new QueuedURLData(doing, root);
	}

	/**
	 * Queues the unseen urls from newUrls at the given level, giving each the root domain recorded
	 * for root. Urls already known only have their level lowered.
	 */
	public final void addUrls(List<String> newUrls, int level, String root) {
		// The root domain is read from the entry for the page the links came from, so newly found
		// urls inherit that page's root.
		String rootDomain = state.mRootMap.get(root);

		// We accumulate new URLs in tempoary queue
		// NOT the global one !!!!!
		Vector<QueueURL> nextBatch = new Vector<>();
		// Every known url counts towards the limit. For example, with a limit of 100 and 95 urls
		// known, at most 5 new urls are taken from this call.
		int queueSize = state.mWaitingMap.size() + state.mActiveMap.size() + state.mDoneMap.size();

		for (String cleanUrl : newUrls) {
			QueueURL url = new QueueURL(cleanUrl, level);

			// This skips a url already collected in this call, as judged by QueueURL equality.
			if (nextBatch.contains(url))
				continue;

			// A url that is waiting, active or done is not queued again, but a shorter path to it
			// may lower its level.
			if (!isNew(url)) {
				updateKnownLevel(cleanUrl, level);
				continue;
			}

			if (config.persistableState.mCrawlConfig.mLimitSearchTotal == true) {

				if ((queueSize + nextBatch.size()) >= config.persistableState.mCrawlConfig.mSearchTotalLimit)
					continue;
			}

			state.mRootMap.put(url.mUrl, rootDomain);
			nextBatch.add(url);

		}

		// New urls reach the waiting map only after the loop, so the isNew checks above see only
		// urls known before this call.
		for (QueueURL newItem : nextBatch)
			state.mWaitingMap.put(newItem.mUrl, newItem);

	}

	/**
	 * return the url safely to the queue.
	 * @param url to be requeued
	 */
	public final void requeueUrl(SpiderData url) {
		// The url must leave the active map first, or isNew would reject it and it would be lost.
		state.mActiveMap.remove(url.getUrl());
		enqueueIfNew(new QueueURL(url.getUrl(), url.getDepth()));
	}

	public final void requeueDoneUrl(SpiderURL url) {
		// The url is removed from the done map before the isNew check, for the same reason.
		state.mDoneMap.remove(url.mUrl);
		enqueueIfNew(new QueueURL(url.mUrl, url.mLevel, url.mCrawlCount));
	}

	public final void requeueDoneUrls(List<SpiderURL> doneToRequeue) {
		for (SpiderURL doneUrl : doneToRequeue) {
			// This resets the crawl count before requeueing.
			doneUrl.mCrawlCount = 0;
			requeueDoneUrl(doneUrl);
		}
	}

	public final void markDone(SpiderURL url) {
		state.mActiveMap.remove(url.mUrl);
		state.mDoneMap.put(url.mUrl, url);
	}

	public final int getDoneCount() {
		return state.mDoneMap.size();
	}

	@Override
	public synchronized final String toString() {
		return "QueueManager active" + state.mActiveMap.size();
	}

	public final int getActiveCount() {
		return state.mActiveMap.size();
	}

	/**
	 * Return the status of the queue.
	 * @return the status
	 */
	public final SpiderProgress getStatus() {
		return new SpiderProgress(state.mDoneMap.size(), state.mActiveMap.size(), state.mWaitingMap.size());
	}

	public final void logActiveUrls() {
		logger.info("Active list contains " + state.mActiveMap.size() + " urls");

		for (String url : state.mActiveMap.keySet())
			logger.info(url);
	}

	private boolean isNew(final QueueURL url) {
		boolean isDone = state.mDoneMap.containsKey(url.mUrl);
		boolean isActive = state.mActiveMap.containsKey(url.mUrl);
		boolean isWaiting = state.mWaitingMap.containsKey(url.mUrl);

		return !isDone && !isActive && !isWaiting;
	}

	// Collects all links of a url as queue entries at the given level.
	private static Stack collectLinks(SpiderURL item, int linkLevel) {
		Stack newItems = new Stack<QueueURL>();

		for (HyperLink link : item.getOutlinks())
			newItems.push(new QueueURL(link.destination, linkLevel));

		for (HyperLink link : item.getExternalOutlinks())
			newItems.push(new QueueURL(link.destination, linkLevel));

		for (CSSLink link : item.getCssLinks())
			newItems.push(new QueueURL(link.mDestination, linkLevel));

		for (JSLink link : item.getJsLinks())
			newItems.push(new QueueURL(link.mDestination, linkLevel));

		for (Image link : item.getImages())
			newItems.push(new QueueURL(link.destination, linkLevel));

		return newItems;
	}

	// We have encountered a url that is already known.
	// Update record of its link level, passing a lower level on to the links of completed urls.
	private void updateKnownLevel(String url, int level) {
		Stack<QueueURL> newItems = new Stack<>();
		newItems.push(new QueueURL(url, level));

		do {
			QueueURL pending = newItems.pop();

			QueueURL inQueue = state.mWaitingMap.get(pending.mUrl);
			if (inQueue != null) {
				if (pending.mLevel < inQueue.mLevel) {
					inQueue.mLevel = pending.mLevel;
				}
			}

			boolean outstanding = (inQueue != null);
			if (!outstanding) {
				SpiderURL inOutstanding = state.mActiveMap.get(pending.mUrl);

				if (inOutstanding != null) {
					if (pending.mLevel < inOutstanding.mLevel)
						inOutstanding.mLevel = pending.mLevel;
				}

				outstanding = (inOutstanding != null);
			}

			if (!outstanding) {
				SpiderURL finished = state.mDoneMap.get(pending.mUrl);

				if (finished != null) {
					if (pending.mLevel < finished.mLevel) {
						finished.mLevel = pending.mLevel;
						newItems.addAll(collectLinks(finished, pending.mLevel + 1));
					}
				}
			}
		} while (!newItems.empty());
	}

	private void enqueueIfNew(QueueURL url) {
		if (isNew(url)) {
			state.mWaitingMap.put(url.mUrl, url);
		}
	}
}
