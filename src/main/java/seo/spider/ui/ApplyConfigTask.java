package seo.spider.ui;

import seo.spider.config.SpiderConfig;

/**
 * Applies the given settings through the listener's configStore when run as a task.
 */
public final class ApplyConfigTask implements Runnable {
    private SpiderConfig spiderConfig;
    private UiConfigListener listener;

    public ApplyConfigTask(UiConfigListener spiderConfigApplier, SpiderConfig settings) {
        this.listener = spiderConfigApplier;
        this.spiderConfig = settings;
    }

    @Override
    public final void run() {
        this.listener.configStore.resetToDefault(this.spiderConfig);
    }
}
