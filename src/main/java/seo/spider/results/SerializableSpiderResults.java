/*
 * Serializable count of URLs blocked by robots.txt, added to the page total.
 */
package seo.spider.results;

import java.io.Serializable;

public class SerializableSpiderResults implements Serializable {
	private static final long serialVersionUID = 1L;

	public int mBlockedByRobotsTxt = 0;
}
