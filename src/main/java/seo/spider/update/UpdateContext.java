/*
 * Holds the config and preference store the update code needs, plus a single-thread executor made
 * per instance, so tasks submitted to it run one at a time in order.
 */
package seo.spider.update;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;

/**
 * Context for auto updating.
 */
public class UpdateContext {

	public final SpiderConfig config;

	public final ConfigFileStore preferences;

	public final ExecutorService executor;

	public UpdateContext(SpiderConfig paramConfig,
			ConfigFileStore paramPreferences) {
		this.config = paramConfig;
		this.preferences = paramPreferences;
		this.executor = Executors.newSingleThreadExecutor();
	}

}
