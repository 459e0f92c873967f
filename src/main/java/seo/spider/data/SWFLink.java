package seo.spider.data;

import java.io.Serializable;

/**
 * An SWF reference.
 */
public class SWFLink implements  Serializable {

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
	public SWFLink(final String source, final String destination) {
		// Both fields are final. Copies are built as new objects.
		this.mSource = source;
		this.mDestination = destination;
	}

	/** Source URL. */
	public final String mSource;

	/** Destination URL. */
	public final String mDestination;
	
	@Override
	public String toString() {
		// Both URLs are shown.
		return "SWFLink [mSource=" + mSource + ", mDestination=" + mDestination + "]";
	}
}
