package seo.spider.data;

import java.io.Serializable;

/**
 * A CSS reference.
 */
public class CSSLink implements Serializable {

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
	public CSSLink(final String source, final String destination) {
		// Both fields are final. Copies with pooled strings are built as new objects.
		this.mSource = source;
		this.mDestination = destination;
	}

	/** Source URL. */
	public final String mSource;

	/** Destination URL. */
	public final String mDestination;
}
