package seo.spider.ui;

/**
 * Passes a loaded count and message to the listener's delegate when run as a queued task.
 */
final class StatusUpdateTask implements Runnable {
    private int count;
    private String message;
    private SwingSpiderListener listener;

    StatusUpdateTask(SwingSpiderListener listener, int count, String message) {
        super();
        this.listener = listener;
        this.count = count;
        this.message = message;
    }

    @Override
    public final void run() {
        this.listener.delegate.onLoaded(this.count, this.message);
    }
}
