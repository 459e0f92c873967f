package seo.spider.util;

import java.io.File;
import java.util.logging.Logger;

/**
 * A utility to return the applications data directory
 * 
 */
public class AppDataDir {
    
    private static final Logger logger = Logger.getLogger(AppDataDir.class.getName());
    
    
    /**
     * Ensure the datadir is ready for use, it it doesn't exist then make it
     */
    public AppDataDir() {
        File dataDir;
        String dbPath = getDataDirPath();
        dataDir = new File(dbPath);
        // A failed mkdirs is only logged, and getDataDirPath still returns the same path.
        if (!dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                logger.warning("Failed to create directory '" + dataDir.getAbsolutePath()
                        + "' for an unknown reason.");
            }
            
        } 
    }
    
    /**
     * Return a path that can be concatenated with the file separator and
     * filenames, it does not end with a /
     * @return String representing the data directory
     */
    public static String getDataDirPath() {
        // Spaces are removed and a dot is prepended, giving a hidden folder under the user's home
        // directory.
        String hiddenConf = "." + AppInfo.getName().replaceAll(" ", "");
        String ret;
        ret = System.getProperty("user.home") + System.getProperty("file.separator")
                + hiddenConf;
        return ret;
    }
}
