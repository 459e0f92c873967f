package seo.spider.ui;

import seo.spider.config.SpiderConfig;

/**
 * Loads the config through the listener's configStore when run as a task.
 */
final class LoadConfigTask implements Runnable {
    private SpiderConfig spiderConfig;
    private UiConfigListener listener;

    LoadConfigTask(UiConfigListener listener, SpiderConfig spiderConfig) {
        this.listener = listener;
        this.spiderConfig = spiderConfig;
    }

    @Override
    public final void run() {
        this.listener.configStore.loadDefault(spiderConfig);
    }
}
