/*
 * Relays crawl events from whatever thread raises them to the Swing event dispatch thread. Each
 * callback puts its argument into a task object together with the wrapped listener or with this
 * wrapper. It then queues that task with SwingUtilities.invokeLater, so the caller returns without
 * waiting and the tasks run later on the event thread in the order they were queued.
 */
package seo.spider.spider;

import javax.swing.SwingUtilities;

public final class EdtObserver implements SpiderListener{
	/**
	 * Each task receives this reference when the task is created, not when it runs.
	 */
	SpiderListener observer;
	public EdtObserver(SpiderListener observer){
		this.observer=observer;
	}

	@Override
	public final void onCompleted() {
		CleanupTask clean= new CleanupTask(this.observer);
		
		// invokeLater never blocks, so even a call made on the event thread runs the task only
		// after the current event has been handled.
		SwingUtilities.invokeLater(clean);		
	}
	
	@Override
	public final void onPerformanceUpdate(SpiderPerformance perf) {
		PerformanceTask perfNotify = new PerformanceTask(this.observer,perf);
		SwingUtilities.invokeLater(perfNotify);
	}

	
	@Override
	public final void onLowMemory() {
		// Unlike most callbacks, this one passes the task the wrapper itself rather than the
		// wrapped listener, as onFileProgress and onSeedUrlsRestored also do.
		ShutdownTask shutdown= new ShutdownTask(this);
		SwingUtilities.invokeLater(shutdown);
	}

	
	@Override
	public final void onStatusUpdate(SpiderProgress progress) {
		ProgressTask status=new ProgressTask(this.observer,progress);
		
		SwingUtilities.invokeLater(status);
	}

	
	@Override
	public final void onLoadCompleted(SpiderFlag flag) {
		ListenerNotifyTask listener= new ListenerNotifyTask(this.observer,flag);
		
		SwingUtilities.invokeLater(listener);
	}

	
	@Override
	public final void onLoadFailed(SpiderFactory failure) {
		SpiderStartedTask started=new SpiderStartedTask(this.observer,failure);
		SwingUtilities.invokeLater(started);
	}

	
	@Override
	public final void onSaveCompleted(SpiderHelper data) {
		SpiderStoppedTask update= new SpiderStoppedTask(this.observer,data);
		SwingUtilities.invokeLater(update);
	}

	@Override
	public final void onSaveFailed(ErrorUpdateData data) {
		ActionRunnable log = new ActionRunnable(this.observer,data);
		SwingUtilities.invokeLater(log);
	}

	@Override
	public final void onFileProgress(StateUpdateData data) {
		ResultTask task= new ResultTask(this,data);
		
		SwingUtilities.invokeLater(task);
	}

	
	@Override
	public final void onSeedUrlsRestored(UrlList results) {
		ListTask task = new ListTask(this, results); 
		SwingUtilities.invokeLater(task);
		
	}

}
