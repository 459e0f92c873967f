package seo.spider.config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import seo.spider.util.AppDataDir;

/**
 * 
 * Utility class for storing spider config settings in a property like format
 * in a file.
 * 
 */
public class ConfigFileStore {

    /**
     * Logger.
     */
    private static final Logger LOGGER = Logger.getLogger(
            ConfigFileStore.class.getName());

    /**
     * Properties to store in config file.
     */
    private Properties properties = new Properties();

    /**
     * Create a new config file store instance.  Loads the config file from
     * app data directory.
     * 
     */
    public ConfigFileStore() {
        // A missing or unreadable file leaves the properties empty, so every getter returns
        // its default.
        try (FileInputStream fIn = new FileInputStream(getConfigFilePath())) {
            properties.load(fIn);
        } catch (IOException e) {
            LOGGER.info("IO Exception when loading proxy config, file "
                    + getConfigFilePath() + " " + e.toString());
        }
    }

    /**
     * Return a boolean value for a key in the config file.  If the key is not
     * present the default value is returned.
     * @param key key in properties string
     * @param dfl default value
     * @return boolean value in config file
     */
    public final boolean getBoolean(final String key, final boolean dfl) {
        boolean rval = dfl;
        // Presence of the key decides, not its value. A present key whose value is anything but
        // "true" (case ignored) reads as false, not as the default.
        if (properties.containsKey(key)) {
            rval = Boolean.parseBoolean(properties.getProperty(key));
        }
        return rval;
    }

    /**
     * Save value for a boolean keyname in the config.
     * @param key boolean key
     * @param b value to store in config
     */
    public final void setBoolean(final String key, final boolean b) {
        properties.setProperty(key, Boolean.valueOf(b).toString());
        // Every setter rewrites the whole file at once, so several changes in a row mean several
        // full writes.
        save();
    }

    /**
     * Return the string value for a config key.  If the key is not present in
     * the config file then the default value is returned.
     * @param key key name in properties
     * @param dfl default value
     * @return string value
     */
    public final String getString(final String key, final String dfl) {
        String rval = dfl;
        // A key stored with an empty value returns that empty string, not the default.
        if (properties.containsKey(key)) {
            rval = properties.getProperty(key);
        }
        return rval;
    }

    /**
     * Set a config property for a string key value.
     * @param key config key
     * @param value string to set for config key
     */
    public final void setString(final String key, final String value) {
        properties.setProperty(key, value);
        save();
    }

    /**
     * Return integer value for a config key.  If the key is not present in the
     * config it returns the default value.
     * @param key integer key
     * @param defaultval default value to return if key is not present
     * @return integer value of key from config file
     */
    public final int getInt(final String key, final int defaultval) {
        int rval = defaultval;
        if (properties.containsKey(key)) {
            // A present but non-numeric or out-of-range value throws NumberFormatException instead
            // of falling back to the default.
            rval = Integer.parseInt(properties.getProperty(key));
        }
        return rval;
    }

    /**
     * Integer value to write to config key in file.  The value will be stored
     * in the config as a string.
     * @param key key to store integer value
     * @param value integer value to store in config
     */
    public final void setInt(final String key, final int value) {
        properties.setProperty(key, Integer.toString(value));
        save();
    }

    /**
     * Return a long value from the config file.  If the key is not present in
     * the config file then the default value is returned.
     * @param key key for property value
     * @param dfl default value to be returned if key is not present
     * @return long value
     */
    public final long getLong(final String key, final long dfl) {
        long rval = dfl;
        if (properties.containsKey(key)) {
            // Same rule as getInt: a present, unparsable value throws rather than returning the
            // default.
            rval = Long.parseLong(properties.getProperty(key));
        }
        return rval;
    }

    /**
     * Store a long property value in the config file.  The value is saved as
     * a string property in the config file.
     * @param key key value to use in properties
     * @param value long value to store
     */
    public final void setLong(final String key, final long value) {
        properties.setProperty(key, Long.toString(value));
        save();
    }


    /**
     * Return a double value from the config file.  If the value is not present
     * the default value is returned.
     * @param key key for double property
     * @param dfl double default value
     * @return double value from config
     */
    public final double getDouble(final String key, final double dfl) {
        double rval = dfl;
        if (properties.containsKey(key)) {
            // parseDouble also accepts "NaN" and "Infinity", which Double.toString writes for
            // those values, so they round-trip.
            rval = Double.parseDouble(properties.getProperty(key));
        }
        return rval;
    }


    /**
     * Store a double value as a property in the config.  The value is converted
     * to string before saving to the config file.
     * @param key key for the property to store double
     * @param value double value to set in the config file
     */
    public final void setDouble(final String key, final double value) {
        properties.setProperty(key, Double.toString(value));
        save();
    }

    /**
     * Save the properties back to the config file.
     */
    private void save() {
        // The file is rebuilt from the in-memory properties, so keys never set in this session
        // are kept only if they were loaded at startup.
        try (FileOutputStream fos = new FileOutputStream(getConfigFilePath())) {
            properties.store(fos, null);
        } catch (IOException e) {
            // Failures are only logged. Setter callers never learn of them, and the in-memory
            // value stays changed.
            LOGGER.warning("Failed to save config file " + getConfigFilePath()
                    + " " + e.toString());
        }
    }

    /**
     * Return the path to the config file.  The config file is located in
     * the app datadir.
     * @return file path
     */
    private static String getConfigFilePath() {
        AppDataDir dataDir = new AppDataDir();
        // The same path is used for loading in the constructor and for every save.
        String fPath = dataDir.getDataDirPath()
                + System.getProperty("file.separator") + "spider.config";
        return fPath;
    }
}
//end ConfigFileStore.java
