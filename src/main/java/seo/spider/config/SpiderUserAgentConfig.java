/*
 * Serializable holder of two user-agent strings, each initialised from AppInfo whenever an
 * instance is built; toString joins both fields into one line.
 */
package seo.spider.config;

import java.io.Serializable;

import seo.spider.util.AppInfo;

public class SpiderUserAgentConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public String mUserAgent = AppInfo.getUserAgent();
    public String mRobotsUserAgent = AppInfo.getName();

    @Override
    public String toString() {
        return "SpiderUserAgentConfig [mUserAgent=" + mUserAgent + ", mRobotsUserAgent=" + mRobotsUserAgent + "]";
    }
}
