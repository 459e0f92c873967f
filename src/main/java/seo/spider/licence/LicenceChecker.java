/*
 * Decides whether the licence stored on disk is genuine and unexpired. checkLicence loads the name
 * and key through LicenceFile and hands them to validateLicence. That method splits the key into
 * three dash-separated parts, recomputes a SHA-1 over the name, the middle timestamp part and a
 * reversed secret, and compares slices of the hash with the outer parts. A LicenceStatus is
 * returned in every case, with all flags left false when any check fails.
 */
package seo.spider.licence;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import seo.spider.util.Digest;

public class LicenceChecker {

	private static final Logger logger = Logger
			.getLogger(LicenceChecker.class.getName());

	public final LicenceStatus checkLicence() {
		LicenceStatus licStatus;
		LicenceDetails licInfo;
		LicenceFile licFile;
		licFile = new LicenceFile();
		licInfo = licFile.loadLicence();
		licStatus = validateLicence(licInfo);
		return licStatus;
	}

	public final LicenceStatus validateLicence(LicenceDetails licence) {
		LicenceStatus status;
		status = new LicenceStatus();
		boolean valid;
		valid = false;// assume invalid
		// Exactly three parts are required, such as "AAA-123-BBB"; any other count returns the
		// default, invalid status.
		String[] split = licence.key.trim().split("-");
		if (split.length != 3) {
			return status;
		}
		String suffix1 = split[0].toUpperCase();
		String timestampString = split[1];
		String suffix2 = split[2].toUpperCase();
		String secret = "LICENCE_SECRET_PLACEHOLDER";
		// need to reverse string!
		StringBuffer revSecret = new StringBuffer(secret);
		secret = revSecret.reverse().toString();
		Digest digest = new Digest();
		String hash = digest.sha1(licence.name.trim() + timestampString
				+ secret);
		// Left-pads the hex digest with zeros to 40 characters in case leading zeros were dropped;
		// a digest of any other length then fails the check below.
		while (GET_HASH_LENGTH() > hash.length()) {
			hash = "0" + hash;
		}
		if (GET_HASH_LENGTH() != hash.length()) {
			return status;
		}
		// The first key part must equal hash characters 0 to 9 and the third part characters 30 to
		// 39, both compared in upper case.
		String hash1 = new String(hash.substring(0, 10).toUpperCase());
		String hash2 = new String(hash.substring(30, 40).toUpperCase());
		long timestamp;
		// A middle part that is not a number parses as 0, which passes the upper bound below but
		// can never be in date.
		timestamp = LicenceChecker.parseTimestamp(timestampString);
		long now;
		now = System.currentTimeMillis() / 1000;
		// Raises a clock reading earlier than this epoch up to it, so a clock set far back cannot
		// make an old expiry look current.
		if (now < LicenceChecker.GET_FIRST_RELEASE_EPOCH()) {
			logger.warning("Clock out, correcting from: " + now);
			now = LicenceChecker.GET_FIRST_RELEASE_EPOCH();
		}
		if (hash1.equals(suffix1) && hash2.equals(suffix2)) {
			// Rejects an expiry more than 395 days ahead. For example, with now at 1,400,000,000
			// the timestamp must be below 1,434,128,000.
			if (timestamp < now + LicenceChecker.GET_MAX_LICENCE_SECONDS()) {
				String key = licence.key.trim();
				Set blacklist;
				blacklist = new HashSet();
				// revoked licence keys, stored reversed
				blacklist.add((new StringBuffer("0C4796AEF7-5765006731-5BAA830553")).reverse().toString());
				blacklist.add((new StringBuffer("EFEF0B830F-2644397731-25EE7C3152")).reverse().toString());
				blacklist.add((new StringBuffer("4F1E936AD2-0040991931-3760F5BBAB")).reverse().toString());
				blacklist.add((new StringBuffer("711F946071-5921512831-E812E9FE98")).reverse().toString());
				blacklist.add((new StringBuffer("A6476EE9D3-9059895041-52BDEDCAC7")).reverse().toString());
				if (!blacklist.contains(key)) {
					valid = true;
				}
			}
		}
		if (valid) {
			status.keyValid = true;
			status.expiryTime = timestamp;
			// A genuine but expired key ends with keyValid true and inDate false, and isActive
			// then reports false.
			if (now < status.expiryTime) {
				status.inDate = true;
			}
		}
		return status;
	}

	private static long parseTimestamp(String timestampString) {
		long timestamp;
		try {
			timestamp = Long.parseLong(timestampString);
		} catch (NumberFormatException e) {
			logger.warning(e.toString());
			timestamp = 0;
		}
		return timestamp;
	}

	/**
	 * get the longest accepted distance of the expiry time from now.
	 * 
	 * @return 395 days in seconds.
	 */
	static private int GET_MAX_LICENCE_SECONDS() {
		return 34128000;
	}

	/**
	 * get the number of hex chars for the full hash
	 */
	static private int GET_HASH_LENGTH() {
		return 40;
	}

	/**
	 * get the earliest accepted clock time, as a Unix timestamp.
	 */
	static private long GET_FIRST_RELEASE_EPOCH() {
		return 1372443401;
	}
}
