/*
 * Stores internal-URL settings, including raw multi-line text and the regex list that
 * setRawInternalString parses from it.
 */
package seo.spider.config;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SpiderInternalURLConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean mSearchAllSubdomains = false;
    public String mRawInternalString = "";
    public List mInternalRegexes = new LinkedList();
    public boolean mCrawlOutsideStartFolder = false;


    public final void setRawInternalString(String str) {
        this.mRawInternalString = str;
        // Clearing first means each call replaces the previous list rather than adding to it.
        this.mInternalRegexes.clear();

        String[] regexes = this.mRawInternalString.split("\n");
        for(int ii=0;ii<regexes.length;ii++) {
            
            // Trimming also strips a trailing carriage return, so the text a\r\n\n b yields the
            // two entries a and b, with the blank line dropped.
            String regex = regexes[ii].trim();
            if(regex.length() > 0) {
                this.mInternalRegexes.add(regex);
            }
        }
    }

    public String toString() {
        return "SpiderInternalURLConfig [" +
                "mSearchAllSubdomains=" + mSearchAllSubdomains +
                ", mRawInternalString=" + mRawInternalString +
                ", mInternalRegexes=" + mInternalRegexes +
                ", mCrawlOutsideStartFolder=" + mCrawlOutsideStartFolder +
                "]";
    }
}
