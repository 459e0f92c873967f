package seo.spider.config;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.logging.Logger;

import seo.spider.util.AppDataDir;

/**
 * Keeps the whole SpiderConfigPersistableState as one Java-serialized file named defaultconfig in
 * the app data directory. Outcomes go to the listener, not to the caller.
 */
public class DefaultConfigStore {

    /** Logger. */
    private static final Logger logger = Logger.getLogger(DefaultConfigStore.class.getName());

    /** Config listener. */
    private final ConfigListener listener;

    /**
     * 
     * Create an instance of the config store class.
     * @param configListener  listener for config store events
     */
    public DefaultConfigStore(final ConfigListener configListener) {
        this.listener = configListener;
    }

    /**
     * Restore the default configuration.
     * @param config config object
     */
    public final void loadDefault(final SpiderConfig config) {

        // The path is resolved afresh on each call, so load and save always address the same
        // file.
        File defaultConfig = getDefaultConfigFile();
        try (FileInputStream fis = new FileInputStream(defaultConfig)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The loaded state replaces config.persistableState as a whole. Proxy settings live in
            // ConfigFileStore and are not touched.
            config.persistableState = (SpiderConfigPersistableState) ois.readObject();
            // Closing the buffered stream also closes the file stream under it.
            bis.close();
            logger.info("Default config restored from " + defaultConfig.toString());
        } catch (FileNotFoundException fnf) {
            // A missing file is the normal case before anything was saved, so it is only logged
            // and the listener is not told.
            logger.info("No default config found to load " + fnf.toString());
        } catch (Exception e) {
            logger.warning("Failed to load default config " + e.toString());
            // Any other failure leaves config.persistableState as it was before the call.
            listener.onLoadError(e.toString());
        }
    }

    /**
     * Reset the config back to the default.
     * <p>
     * This method doesnt affect proxy.
     * @param config config object
     */
    public final void resetToDefault(final SpiderConfig config) {
        // Fresh state takes the current licence flag and is written at once, so the reset still
        // holds after a restart.
        config.persistableState = new SpiderConfigPersistableState(config.fullVersion);
        saveDefault(config);
    }

    /**
     * Saves the configuration out to file.
     * @param config config object
     */
    public final void saveDefault(final SpiderConfig config) {
        File defaultConfig = getDefaultConfigFile();
        try (FileOutputStream fos = new FileOutputStream(defaultConfig)) {
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(config.persistableState);
            bos.close();
            logger.info("Default config saved to " + defaultConfig.toString());
            // Reached only after the write and close returned without an exception.
            listener.onConfigSaved();
        } catch (Exception e) {
            logger.warning("Failed to save default config " + e.toString());
            listener.onSaveError(e.toString());
        }
    }

    /**
     * Returns a handle to the default config file.
     * @return default config file
     */
    private static File getDefaultConfigFile() {
        AppDataDir adir = new AppDataDir();
        return new File(adir.getDataDirPath() + System.getProperty("file.separator") + "defaultconfig");
    }
}
//end DefaultConfigStore.java
