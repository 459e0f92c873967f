package seo.spider.data;

import java.io.Serializable;

/**
 * A link.
 */
public class HyperLink implements Serializable {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor.
	 * 
	 * @param source Source URL
	 * @param destination Destination URL
	 * @param text Reference text
	 * @param altText ALT-Text
	 * @param follow Whether bot should follow the link
	 */
	public HyperLink(final String source, final String destination,
			final String text, final String altText, final boolean follow) {
		// Fields are public and mutable, and nothing here checks for null.
		this.source = source;
		this.destination = destination;
		this.linkText = text;
		this.altText = altText;
		this.follow = follow;
	}

	/**
	 * Convenience constructor.
	 * 
	 * @param source Source URL
	 * @param destination Destination URL
	 * @param anchor Reference text
	 */
	public HyperLink(final String source, final String destination,
			final String anchor) {
		// The short form uses empty ALT text and follow set to true.
		this(source, destination, anchor, "", true);
	}

	/** Source URL. */
	public String source;

	/** Destination URL. */
	public String destination;

	/** Reference text. */
	public String linkText;

	/** ALT-Text. */
	public String altText;

	/** Follow link. */
	public boolean follow;

	/** Convenience method to add text to the existing ALT-Text.
	 * @param add Text to add
	 */
	public final void appendAltText(final String add) {
		// Plain concatenation: a null altText becomes the text "null" followed by add.
		this.altText = this.altText + add;
	}

	@Override
	public String toString() {
		// altText is left out of this text.
		return "HyperLink [destination=" + destination + ", follow=" + follow
				+ ", source=" + source + ", text=" + linkText + "]";
	}
}
