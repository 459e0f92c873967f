/*
 * Handles uncaught exceptions by logging a running crash count, the thread, the exception and its
 * stack trace. It then exits with status 1, unless the trace contains a
 * Win32ShellFolder2.pidlsEqual frame, in which case the application keeps running.
 */
package seo.spider.util;

import java.util.logging.Logger;

/**
 * The uncaught Exception Handler
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    private static final Logger logger = Logger.getLogger(CrashHandler.class.getName());
    
 
    private int crashCount = 0;
  
    
    /**
     * We handle an uncaught exception
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        crashCount++;
        logger.severe("Application Failed, instance (" + crashCount + ")");
        logger.severe("Please send this log file to Acme support so we can fix this issue");
        logger.severe("Thread: " + t.toString() + " : " + e.toString());
        
        boolean shellFolderFail = false;
        // A Throwable that is not an Exception skips both the trace and the shell-folder check, so
        // it always leads to exit.
        if (e instanceof Exception) {
            for (StackTraceElement ste: ((Exception)e).getStackTrace()) {
                logger.severe(ste.toString());                
            }
            shellFolderFail = isShellFolderError((Exception)e);
        }
        if (!shellFolderFail) {
            System.exit(1);
        }
    }
    
    /**
     * Is a shell folder error file dialog exception the stack trace
     */
    private static boolean isShellFolderError(Exception e) {
        boolean toRet = false;
        // Every frame is scanned, and a match in any frame makes the result true.
        for (StackTraceElement s : e.getStackTrace()) {
            toRet = toRet || (s.toString().contains("Win32ShellFolder2.pidlsEqual"));
        }
        return toRet;
    }
    
}
