package seo.spider.util;

import java.text.DecimalFormat;

/**
 * This class is responsible for loading information about the app
 */
public class AppInfo {

    /**
     * Created on first use. BuildInfo exits the process if the properties cannot be read, so the
     * getters never see null here.
     */
    private static BuildInfo buildInfo = null;

    /**
     * Get the version, do the loading of the properties file first time
     * round
     * 
     * @return The version
     */
    public static double getVersion() {
        loadBuildInfo();
        return buildInfo.getVersion();
    }

    /**
     * Load the properties files into the class if it hasn't already been
     * done
     */
    private static void loadBuildInfo() {
        if (buildInfo == null) {
            buildInfo = new BuildInfo();
        }
    }

    /**
     * Get the name
     * 
     * @return The name
     */
    public static String getName() {
        return "Acme Site Crawler";
    }

    /**
     * Get the build identifier, do the loading of the properties file first time
     * round
     * 
     * @return The build identifier
     */
    public static String getBuild() {
        loadBuildInfo();
        return buildInfo.getBuild();
    }

    /**
     * Get the dispaly name, do the loading of the properties file first time
     * round
     * 
     * @return The display name
     */
    public static String getDisplayName() {
        // The version always shows two decimals, e.g. 1.5 becomes "1.50".
        DecimalFormat twoPlaces = new DecimalFormat("0.00");
        return getName() + " " + twoPlaces.format(getVersion());
    }

    /**
     * Get the user agent version, do the loading of the properties file
     * first time round
     * 
     * @return The user agent
     */
    public static String getUserAgent() {
        DecimalFormat twoPlaces = new DecimalFormat("0.00");
        // Same two-decimal version as the display name, but joined with "/", e.g. name/1.50.
        return getName() + "/" + twoPlaces.format(getVersion());
    }

}
