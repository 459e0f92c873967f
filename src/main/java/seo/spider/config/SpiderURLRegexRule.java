/*
 * Serializable pair of a regular expression and its replacement text, set through the constructor
 * and kept in public fields.
 */
package seo.spider.config;

import java.io.Serializable;

public class SpiderURLRegexRule implements Serializable {

    private static final long serialVersionUID = 1L;
    public String mRegex;
    public String mReplace;

    public SpiderURLRegexRule(String r,String p) {
        mRegex = r;
        mReplace = p;
    }

    public String toString() {
        return "SpiderURLRegexRule [mRegex=" + mRegex + ", mReplace=" + mReplace + "]";
    }
}
