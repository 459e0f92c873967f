package seo.spider.util;

/**
 * An object used to pass information about the log
 * status
 * 
 */
public final class LogStatus {
    /**
     * Both fields start empty until LogConfig.configure fills them.
     */
    public String logFile = "";
    public String status = "";
}
