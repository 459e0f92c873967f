/*
 * Deduplicates equal strings so that each value shares one instance, using a concurrent map so
 * that threads can intern at the same time.
 */
package seo.spider.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A string pool implementation
 * 
 */
public class StringPool implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private ConcurrentMap pool = new ConcurrentHashMap(1000);

    @SuppressWarnings("unchecked")
    public final String intern(String str) {
        if (str == null) {
            return null;
        }
        // putIfAbsent returns the instance stored earlier, or null when str itself was just added.
        String pooled = (String)pool.putIfAbsent(str, str);
        return (pooled == null ? str : pooled);
    }

    public String toString() {
        return "StringPool size=" + pool.size();
    }
}
