package seo.spider.configwindows;

/** A config item. */
public final class ConfigItem {

	/** Item key. */
	final String key;

	/** Value of the item. */
	final String value;

	/** Description for the value. */
	final String description;

	/**
	 * @param paramKey Item key
	 * @param paramValue Value of the item
	 * @param paramDescription Description of the value in this context
	 */
	public ConfigItem(final String paramKey, final String paramValue,
			final String paramDescription) {
		// Fields are package-private and set only here. No null checks are made.
		this.key = paramKey;
		this.value = paramValue;
		this.description = paramDescription;
	}
}
