package seo.spider.ui;

import seo.spider.config.SpiderConfig;

/**
 * Saves the config through the listener's configStore when run as a task.
 */
public final class SaveConfigTask implements Runnable {
    private SpiderConfig spiderConfig;
    private UiConfigListener listener;

    public SaveConfigTask(UiConfigListener spiderConfigSaver, SpiderConfig settings) {
        this.listener = spiderConfigSaver;
        this.spiderConfig = settings;
    }

    @Override
    public final void run() {
        this.listener.configStore.saveDefault(this.spiderConfig);
    }
}
