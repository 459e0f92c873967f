/*
 * Result of licence validation. The defaults describe an invalid key, and isActive holds only when
 * the key is both valid and in date.
 */
package seo.spider.licence;

public final class LicenceStatus {
	public boolean inDate;
	public boolean keyValid;
	public long expiryTime;

	public LicenceStatus() {
		inDate = false;
		keyValid = false;
		expiryTime = 0;
	}

	public final boolean isActive() {
		if (keyValid && inDate) {
			return true;
		}
		return false;
	}
}
