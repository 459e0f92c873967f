package seo.spider.config;

/**
 * Receives the outcome of DefaultConfigStore loads and saves. Error strings are the exception's
 * toString text.
 */
public interface ConfigListener {

    /**
     * Called when config was saved.
     */
    void onConfigSaved();

    /**
     * Called when error during saving.
     * 
     * @param error
     *            error string
     */
    void onSaveError(String error);

    /**
     * Called when error during loading.
     * 
     * @param error
     *            error string
     */
    void onLoadError(String error);
}
//end ConfigListener.java
