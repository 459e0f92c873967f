package seo.spider.urllist;

/**
 * Configuration of the urllist loader
 * 
 */
public final class UrlListReaderConfig {

	/** Is file unicode encoded (as opposed to UTF-8) */
	private boolean unicode;

	/** @see FILE_TYPES */
	private int fileType;

	/** Names of the supported file types, indexed by file type */
	private static final String[] FILE_TYPES = {"txt", "csv", "xml"};
	/**
	 * These values index FILE_TYPES, so the order must match. A value outside 0..2 makes toString
	 * throw.
	 */
	public static final int FILE_TYPE_TXT = 0;
	public static final int FILE_TYPE_CSV = 1;
	public static final int FILE_TYPE_XML = 2;

	/**
	 * Constructor
	 * 
	 * @param unicode is the file unicode or UTF-8
	 * @param fileType the file type
	 */
	public UrlListReaderConfig(boolean unicode, int fileType) {
		this.unicode = unicode;
		this.fileType = fileType;
	}

	/**
	 * @return true if the file is unicode (UTF-16LE) encoded
	 */
	public final boolean isUnicode() {
		// The loader reads true as UTF-16LE and false as UTF-8.
		return unicode;
	}

	/**
	 * @return the fileType
	 */
	public final int getFileType() {
		// The loader reads any value other than CSV or XML as plain text, one URL per line.
		return fileType;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "UrlListFileReaderConfig [mIsUnicode=" + unicode + ", mFileType=" + FILE_TYPES[fileType] + "]";
	}
}
