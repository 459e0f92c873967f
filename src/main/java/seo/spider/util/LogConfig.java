package seo.spider.util;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * This class is responsible for logging into the applications log directory
 * 
 */
public final class LogConfig {

    /**
     * A logger
     */
    private static final Logger logger = Logger.getLogger(LogConfig.class.getName());
    
    //Used to Store the Log Status for the application
    private static LogStatus logStatus = new LogStatus();

    /**
     * Constructor
     */
    private LogConfig() {        
       //Nothing to do
    }
    
    /**
     * Accessor for the log status where the information about the logging
     * status of the app can be found
     * 
     * @return The log status
     */
    public static LogStatus getLogStatus() {
        return logStatus;
    }

    /**
     * Configure the logging
     */
    public static void configure() {

        
       // Create an Formatter
        SimpleFormatter formatter = new SimpleFormatter();
        
        // Get a hold of the ConsoleHandler if one exists so we can change
        // the formatter style
        Logger rootLogger = LogManager.getLogManager().getLogger("");
        // An existing console handler is reused so the root logger does not print each record
        // twice.
        Handler[] handlers = rootLogger.getHandlers();

        Handler h = null;
        for (Handler newH : handlers) {
            if (newH instanceof ConsoleHandler) {
                h = newH;
                break;
            }
        }
        // You get a nice default formatter this way
        if (h == null) {
            h = new ConsoleHandler();
            rootLogger.addHandler(h);
        }
        // Now set our pretty formatter
        h.setFormatter(formatter);
        // ALL here only opens the handler; the loggers' own levels still filter what reaches it.
        h.setLevel(Level.ALL);
        // Create a handler to a file under the application data directory
        // Make sure the data dir exists
        new AppDataDir(); 
        // The directory is created first because FileHandler does not create missing parent
        // directories.
        String logDir = AppDataDir.getDataDirPath();
        //This represents the actual log path
        String logPath = logDir + System.getProperty("file.separator") + "trace.txt";
        // Set before opening, so the status names the path even when opening fails.
        logStatus.logFile = logPath;
        try {
            // Without an append flag, each run truncates trace.txt.
            Handler fhandler = new FileHandler(logPath);
            rootLogger.addHandler(fhandler);
            // This replaces the FileHandler's default XML formatter, so the file matches the
            // console.
            fhandler.setFormatter(formatter);
            logger.info("Logging to file: " + logPath);
            logStatus.status = "OK";

        } catch (SecurityException ex) {
            // A failure keeps console logging and records the reason in logStatus rather than
            // stopping the application.
            logger.severe("Security Exception when trying to open " + logPath + " for logging" + ex.toString());
            logStatus.status = "Security Exception: " + ex.toString();
            ex.printStackTrace();
        } catch (IOException ex) {
            logger.severe("IOException when trying to open " + logPath + " for logging" + ex.toString());
            logStatus.status = "IOException: "  + ex.toString();
            ex.printStackTrace();
        }
    }

}
