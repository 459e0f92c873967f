/*
 * Serializable holder for exclude settings: the raw text as entered and a list of exclude entries.
 * toString prints only the list.
 */
package seo.spider.config;

import java.io.Serializable;
import java.util.LinkedList;

public class SpiderConfigExcludeManager implements Serializable {

	private static final long serialVersionUID = 1L;
	public String mRawExcludeListString = "";
	public LinkedList mExcludeList = new LinkedList();
	
	public String toString() {
		return "SpiderConfigExcludeManager [" +
				"mExcludeList=" + mExcludeList +
				"]";
	}

	
}
