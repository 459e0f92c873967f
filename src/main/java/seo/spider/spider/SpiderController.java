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
		state = new IdleState(this, null);

		// Install the socket factory using the platform's default trust managers
		SSLContext sc;
		try {
			sc = SSLContext.getInstance("SSL");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			LOG.warning("Failed to install SSL socket factory" + e.toString());
		}
	}

	public static SpiderEventListener create()
	{
		ExecutorService executor = Executors.newSingleThreadExecutor();
		return new ExecutorSpiderEvents(executor, new SpiderController(executor));
	}

	@Override
	public final void onLinksCollected(SpiderURL links, LinkedList hyperLinks)
	{
		state.onUrlQueued(links, hyperLinks);
	}

	@Override
	public final void onUrlBlocked(SpiderURL urlBlocked)
	{
		state.onUrlDone(urlBlocked);
	}

	@Override
	public final void startSpider(SpiderStartData startData)
	{
		state.startSpider(startData);
	}

	@Override
	public final void pause()
	{
		state.onPause();
	}

	@Override
	public final void handleResult(ReSpiderData e)
	{
		state.handleResult(e);
	}

	@Override
	public final void handleError(ReSpiderData e)
	{
		state.handleError(e);
	}

	@Override
	public final void resume()
	{
		state.resume();
	}

	@Override
	public final void stop()
	{
		state.pause();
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
	public final void stop2()
	{
		state.onEnter();
	}

	@Override
	public final void setState(SpiderState newState)
	{
		LOG.fine("Spider changing state from: " + state.getStateName() + " to: " + newState.getStateName());
		state.logExit();
		state = newState;
		state.stop();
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
