/*
 * Serializable URL rewriting settings: a lower-case flag plus lists of regex rules and parameters,
 * all empty or off by default. toString reports only the flag.
 */
package seo.spider.config;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SpiderURLReWritingConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean mConvertToLowercase = false;

    	public List mRegexRules = new LinkedList();
    	public List mRemoveeParameters = new LinkedList();

    	public String toString() {
        	return "SpiderURLReWritingConfig [" +
                    "mConvertToLowercase=" + mConvertToLowercase +
                    "]";
    	}
}
