package seo.spider.licence;

/**
 * The user name and licence key, as saved in the licence file. Both are empty when there is none.
 */
public class LicenceDetails {

	public String name = "";

	public String key = "";

	public LicenceDetails() {
	}

	public LicenceDetails(String name, String key) {
		this.name = name;
		this.key = key;
	}
}
