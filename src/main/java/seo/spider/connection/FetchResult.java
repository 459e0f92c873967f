package seo.spider.connection;

import java.io.InputStream;

/**
 * Result of fetching a page
 */
public final class FetchResult {

	/** The contents of the response */
	public InputStream stream;

	/** The charset of the response */
	public String charset;

	/**
	 * stream and charset are both null until a fetch fills them.
	 */
	public FetchResult() {
		stream = null;
	}

}
