package seo.spider.data;

import java.io.Serializable;

/**
 * A link to Javascript.
 */
public class JSLink implements Serializable {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor.
	 * 
	 * @param source Source URL
	 * @param destination Destination URL
	 */
	public JSLink(final String source, final String destination) {
		// Both fields are final. Copies are built as new objects.
		this.mSource = source;
		this.mDestination = destination;
	}

	/** Source URL. */
	public final String mSource;

	/** Destination URL. */
	public final String mDestination;
}
