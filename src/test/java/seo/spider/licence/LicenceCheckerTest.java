/*
 * Runs the start-up licence check against a temporary home directory. With no licence file the
 * status is inactive, and a SpiderConfig built from it limits crawls to 500 URLs. A name and key
 * saved through LicenceFile load back trimmed, yet the checker still refuses the key. The Before
 * and After methods swap user.home so the licence and settings files land in the temporary folder
 * and the real ones stay untouched.
 */
package seo.spider.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;

/** The licence check as the program runs it at start, with a temporary home. */
public class LicenceCheckerTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;

	@Before
	public void useTemporaryHome() {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	@Test
	public void withNoLicenceFileTheProgramIsLite() {
		LicenceStatus status = new LicenceChecker().checkLicence();
		assertFalse(status.isActive());
		// The second constructor argument is the licence state, so an inactive licence yields the
		// lite configuration checked below.
		SpiderConfig config = new SpiderConfig(new ConfigFileStore(), status.isActive());
		assertFalse(config.fullVersion);
		// The lite limits are on even though the test never set them: the total-URL limit is
		// enabled and set to 500.
		assertTrue(config.persistableState.mCrawlConfig.mLimitSearchTotal);
		assertEquals(500, config.persistableState.mCrawlConfig.mSearchTotalLimit);
	}

	@Test
	public void aSavedKeyLoadsBackAndMadeUpKeysAreRefused() {
		LicenceFile file = new LicenceFile();
		// saveLicence reports valid for the padded pair. The loaded values below show that the
		// surrounding spaces are trimmed, either on save or on load.
		assertTrue(file.saveLicence(new LicenceDetails(" Jane Doe ", " 0123456789-1900000000-ABCDEFABCD ")).valid);
		LicenceDetails loaded = file.loadLicence();
		assertEquals("Jane Doe", loaded.name);
		assertEquals("0123456789-1900000000-ABCDEFABCD", loaded.key);
		LicenceStatus status = new LicenceChecker().checkLicence();
		// A key with three dash-separated parts, digits in the first two, still fails the checker,
		// so the saved file alone does not activate the program.
		assertFalse(status.keyValid);
		assertFalse(status.isActive());

		// The refused keys are empty, have no dash, have four parts, or have a middle part that is
		// not a number. Each key is passed as the assertion message so a failure names it.
		for (String key : new String[] { "", "no-dashes", "a-b-c-d", "0123456789-notanumber-ABCDEFABCD" }) {
			assertFalse(key, new LicenceChecker().validateLicence(new LicenceDetails("Jane Doe", key)).keyValid);
		}
	}
}
