/*
 * Checks that values of every supported type written through ConfigFileStore come back from a
 * second store that reads the same settings file under a temporary home. It also checks that
 * building many stores leaves file handles closed. user.home is swapped for the test and restored
 * in finally, so the real settings file is never read or written.
 */
package seo.spider.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import seo.spider.util.AppDataDir;

public class ConfigFileStoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void valuesSurviveASaveAndAReload() throws Exception {
		String home = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getPath());
		try {
			ConfigFileStore store = new ConfigFileStore();
			store.setBoolean("proxy.enabled", true);
			store.setString("proxy.address", "127.0.0.1");
			store.setInt("proxy.port", 8080);
			store.setLong("updatechecker.last_check", 1234567890123L);
			store.setDouble("updatechecker.lastest_version", 2.5);
			// The file has to exist right after the setters run, before any reload, which shows
			// each set call writes the settings file.
			assertTrue(new File(AppDataDir.getDataDirPath(), "spider.config").isFile());

			ConfigFileStore reloaded = new ConfigFileStore();
			assertTrue(reloaded.getBoolean("proxy.enabled", false));
			assertEquals("127.0.0.1", reloaded.getString("proxy.address", ""));
			assertEquals(8080, reloaded.getInt("proxy.port", 0));
			assertEquals(1234567890123L, reloaded.getLong("updatechecker.last_check", 0));
			assertEquals(2.5, reloaded.getDouble("updatechecker.lastest_version", 0), 0);
			assertEquals("dflt", reloaded.getString("missing", "dflt"));

			// Counting entries under /proc/self/fd only works on Linux. With a margin of 10 for
			// descriptors the JVM opens on its own, fifty constructions that each kept their file
			// open would fail the check.
			int open = new File("/proc/self/fd").list().length;
			for (int i = 0; i < 50; i++) {
				new ConfigFileStore();
			}
			assertTrue("file handles left open", new File("/proc/self/fd").list().length < open + 10);
		} finally {
			System.setProperty("user.home", home);
		}
	}
}
