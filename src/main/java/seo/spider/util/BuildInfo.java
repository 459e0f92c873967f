package seo.spider.util;

import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * This class is responsible for loading information about the build
 * 
 */
public class BuildInfo {


    /**
     * A logger
     */
    private static final Logger logger = Logger.getLogger(BuildInfo.class.getName());

    private double version;
    private String build;

    /**
     * This information is obtained from the properties file at location /project.properties
     */
    public BuildInfo() {
        // A missing resource yields null, which makes load throw and exits like any other read
        // error.
        InputStream is = AppInfo.class.getResourceAsStream("/project.properties");

        try {
            Properties p = new Properties();
            p.load(is);
            is.close();
            // A missing or non-numeric project.version also exits; project.build may still be
            // null.
            version = Double.parseDouble(p.getProperty("project.version"));
            build = p.getProperty("project.build");
        } catch (Exception e) {
            // If it fails then we must exit
            logger.severe("Unable to read properties file, shutting down. (" + e.toString() + ")");
            System.exit(1);
        }
    }
    
    /**
     * @return version
     */
    public final double getVersion() {
        return version;
    }

    /**
     * @return build
     */
    public final String getBuild() {
        return build;
    }
}
