package seo.spider.config;

/**
 * Reads proxy settings from the shared ConfigFileStore on every call, so values written to the
 * store show up without rebuilding this object.
 */
public final class ProxyConfig {

    /** File store. */
    public ConfigFileStore store;

    /**
     * Create new proxy config instance.
     * @param configStore config file store.
     */
    public ProxyConfig(final ConfigFileStore configStore) {
        store = configStore;
    }

    /**
     * Return the proxy address.
     * @return hostname of proxy
     */
    public final String getAddress() {
        return store.getString("proxy.address", "");
    }

    /**
     * Return the proxy port.
     * @return proxy port
     */
    public final int getPort() {
        // Port 3128 is used only when the key is absent. A stored non-numeric value makes getInt
        // throw.
        return store.getInt("proxy.port", 3128);
    }

    /**
     * Is the proxy enabled.
     * @return is proxy enabled
     */
    public final boolean isEnabled() {
        return store.getBoolean("proxy.enabled", false);
    }

    @Override
    public final String toString() {
        return "SpiderProxyConfig [getAddress()=" + getAddress() + ", getPort()=" + getPort() + ", isEnabled()="
                + isEnabled() + "]";
    }
}
//end ProxyConfig.java
