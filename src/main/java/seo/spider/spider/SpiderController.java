/*
 * Hosts the spider's state machine. Every public event is forwarded to the current SpiderState,
 * and a state can replace itself through setState. create builds the controller on a single-thread
 * executor and wraps it in ExecutorSpiderEvents with that executor. The same executor backs the
 * AsyncUrlQueue, so link and blocked-URL callbacks come back into the controller as tasks queued
 * on that one thread. A separate cached pool is also exposed, and construction replaces the
 * JVM-wide default HTTPS socket factory.
 */
package seo.spider.spider;

import java.io.File;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import seo.spider.data.SpiderURL;

public final class SpiderController implements SpiderHost, SpiderEventListener, SpiderCallback
{
	private final static Logger LOG = Logger.getLogger(SpiderController.class.getName());

	private ExecutorService workerPool;
	private ExecutorService cachedPool;
	private AsyncUrlQueue urlQueue;
	private SpiderState state;

	private SpiderController(ExecutorService executor)
	{
		workerPool = executor;
		cachedPool = Executors.newCachedThreadPool();
		urlQueue = new AsyncUrlQueue(workerPool, this);
		// The initial state is assigned directly rather than through setState, so no onExit or
		// onEnter runs for it.
		state = new IdleState(this, null);

		// Install the socket factory using the platform's default trust managers
		SSLContext sc;
		try {
			sc = SSLContext.getInstance("SSL");
			sc.init(null, null, new SecureRandom());
			// setDefaultSSLSocketFactory is static, so every HttpsURLConnection created afterwards
			// in the JVM uses this factory, not only the spider's connections. A failure is only
			// logged, and the previous default stays in place.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			LOG.warning("Failed to install SSL socket factory" + e.toString());
		}
	}

	public static SpiderEventListener create()
	{
		// One thread runs all work submitted to this executor, in submission order.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		return new ExecutorSpiderEvents(executor, new SpiderController(executor));
	}

	@Override
	public final void onLinksCollected(SpiderURL url, LinkedList links)
	{
		// Queued callbacks go to whichever state is current when the task runs, which may differ
		// from the state that caused them.
		state.onLinksCollected(url, links);
	}

	@Override
	public final void onUrlBlocked(SpiderURL urlBlocked)
	{
		state.onUrlBlocked(urlBlocked);
	}

	@Override
	public final void startSpider(SpiderStartData startData)
	{
		state.startSpider(startData);
	}

	@Override
	public final void resume()
	{
		state.resume();
	}

	@Override
	public final void respider(ReSpiderData e)
	{
		state.respider(e);
	}

	@Override
	public final void removeUrls(ReSpiderData e)
	{
		state.removeUrls(e);
	}

	@Override
	public final void pause()
	{
		state.pause();
	}

	@Override
	public final void debug()
	{
		state.debug();
	}

	@Override
	public final void saveState(File spiderDir)
	{
		state.saveState(spiderDir);
	}

	@Override
	public final void loadState(ReadFromDiskData readFromDiskData)
	{
		state.loadState(readFromDiskData);
	}

	@Override
	public final void tick()
	{
		state.onTick();
	}

	@Override
	public final void setState(SpiderState newState)
	{
		LOG.fine("Spider changing state from: " + state.getStateName() + " to: " + newState.getStateName());
		// The old state's onExit runs while it is still current, and the new state's onEnter runs
		// only after the swap, so each hook runs with its own state installed.
		state.onExit();
		state = newState;
		state.onEnter();
	}

	@Override
	public final SpiderCallback getUrlQueue()
	{
		return urlQueue;
	}

	@Override
	public final ExecutorService getCachedPool()
	{
		return cachedPool;
	}

	@Override
	public final ExecutorService getWorkerPool()
	{
		return workerPool;
	}
}
