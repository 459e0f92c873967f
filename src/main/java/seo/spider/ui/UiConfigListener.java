/*
 * Receives configuration store callbacks and queues each onto the Swing event thread as a task. A
 * save disposes the dialog through this object, and save or load errors show their message.
 */
package seo.spider.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import seo.spider.config.ConfigListener;
import seo.spider.config.DefaultConfigStore;

public final class UiConfigListener implements ConfigListener {
	/**
	 * The store is created with this listener so it reports back here; field initialisers run
	 * before the empty constructor body.
	 */
	DefaultConfigStore configStore = new DefaultConfigStore(this);
	/**
	 * A single-thread executor runs submitted jobs one at a time, in the order they were
	 * submitted.
	 */
	public ExecutorService executor = Executors.newSingleThreadExecutor();
	public ProgressDialog progressDialog;
	
	public UiConfigListener(){
	}
	
	/**
	 * invokeLater moves the work onto the Swing event thread, whichever thread calls this.
	 */
	public final void onConfigSaved() {
		SwingUtilities.invokeLater(new DisposeDialogTask(this));
	}
	
	public final void onSaveError(final String msg) {
		SwingUtilities.invokeLater(new ConfigSaveFailedTask(this, msg));	
	}
	
	public final void onLoadError(final String msg) {
		SwingUtilities.invokeLater(new ConfigLoadFailedTask(msg));
	}
}
