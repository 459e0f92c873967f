package seo.spider.data;

import java.io.Serializable;

/**
 * Meta refresh contents and data.
 */
public class MetaRefresh implements Serializable {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param paramContent Content of tag (unparsed)
	 * @param paramFullUrl Full URL of destination
	 */
	public MetaRefresh(final String paramContent, final String paramFullUrl) {
		// mContent is fixed once set. mFullUrl may be set later, once the destination is known.
		this.mContent = paramContent;
		this.mFullUrl = paramFullUrl;
	}

	/**
	 * Convenience wrapper for the constructor.
	 * @param paramContent Content of tag (unparsed)
	 */
	public MetaRefresh(final String paramContent) {
		// Without a destination, mFullUrl is the empty string, not null.
		this(paramContent, "");
	}

	/**
	 * Unparsed content.
	 */
	public final String mContent;

	/**
	 * Full URL of the meta refresh destination.
	 */
	public String mFullUrl;

	@Override
	public String toString() {
		// mFullUrl is left out of this text.
		return "MetaRefresh [content=" + mContent + "]";
	}
	
}
