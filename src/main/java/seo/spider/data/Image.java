package seo.spider.data;

import java.io.Serializable;

/**
 * An image link.
 */
public class Image implements Serializable {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor.
	 * 
	 * @param source Source URL
	 * @param destination Destination URL
	 * @param altText ALT-Text
	 */
	public Image(final String source, final String destination, final String altText) {
		// Fields are public and mutable. The pooling wrapper copies images field by field.
		this.source = source;
		this.destination = destination;
		this.altText = altText;
	}

	/** Source URL. */
	public String source;

	/** Destination URL. */
	public String destination;

	/** ALT-Text. */
	public String altText;
	
	@Override
	public String toString() {
		// All three fields are shown.
		return "Image [source=" + source + ", destination=" + destination + ", altText=" + altText + "]";
	}
}
