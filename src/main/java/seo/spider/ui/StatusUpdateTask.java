package seo.spider.ui;

/**
 * Passes a loaded count and the loaded urls to the listener's delegate when run as a queued task.
 */
final class StatusUpdateTask implements Runnable {
    private int count;
    private String loadedUrls;
    private SwingSpiderListener listener;

    StatusUpdateTask(SwingSpiderListener listener, int count, String loadedUrls) {
        super();
        this.listener = listener;
        this.count = count;
        this.loadedUrls = loadedUrls;
    }

    @Override
    public final void run() {
        this.listener.delegate.onLoaded(this.count, this.loadedUrls);
    }
}
