package seo.spider.data;

import java.io.Serializable;

/**
 * Meta tag data.
 */
public class Meta implements Serializable {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor with initial values.
	 * 
	 * @param paramName Tag name
	 * @param paramContent Tag content
	 */
	public Meta(final String paramName, final String paramContent) {
		// mName is package-private, so only code in this package, such as the pooling wrapper,
		// reads it.
		this.mName = paramName;
		this.mContent = paramContent;
	}

	/**
	 * Name of the meta tag.
	 */
	String mName;

	/**
	 * Content of the meta tag.
	 */
	public String mContent;
	
	@Override
	public String toString() {
		return "Meta [content=" + mContent + ", name=" + mName + "]";
	}
}
