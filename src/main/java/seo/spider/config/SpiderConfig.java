package seo.spider.config;

/**
 * Bundles the persistable state, which DefaultConfigStore serializes, with proxy settings kept in
 * ConfigFileStore and the licence flag.
 */
public final class SpiderConfig {

    /**
     * Persistent state of config.
     */
    public SpiderConfigPersistableState persistableState;

    /**
     * Proxy config.
     */
    public ProxyConfig proxyConfig;

    /** Does the user have a valid license. */
    public boolean fullVersion;

    /**
     * Create a spider config instance.
     * 
     * @param configStore config file store.
     * @param licenceKeyValid whether the licence key is valid
     */
    public SpiderConfig(final ConfigFileStore configStore, final boolean licenceKeyValid) {
        // The licence flag is passed into the initial state and also kept here, so resetToDefault
        // can rebuild the state with it.
        this.persistableState = new SpiderConfigPersistableState(licenceKeyValid);
        proxyConfig = new ProxyConfig(configStore);
        this.fullVersion = licenceKeyValid;
    }

    /**
     * Set the raw exclude list string and rebuild the exclude list from it,
     * one trimmed, non-empty entry per line.
     * 
     * @param s
     *            raw exclude list string
     */
    public final void setExcludeList(final String s) {
        SpiderConfigExcludeManager manager = persistableState.mExcludeManger;
        manager.mRawExcludeListString = s;
        // The list is rebuilt from scratch on each call, so it always matches the raw string.
        manager.mExcludeList.clear();
        // Trim removes a trailing carriage return from Windows line endings, and blank lines are
        // skipped. For example "a\n\n b \r\n" gives ["a", "b"], and an empty string gives an empty
        // list.
        String[] lines = s.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() > 0) {
                manager.mExcludeList.add(line);
            }
        }
    }

    @Override
    public final String toString() {
        return "SpiderConfig [mPersistableState=" + persistableState + ", mProxyConfig=" + proxyConfig
                + ", mFullVersionEnabled=" + fullVersion + "]";
    }
}
//end SpiderConfig.java
