/*
 * Runs UpdateChecker against three local HTTP servers started from stubs/UpdateServer.java, which
 * answer 9.99, the program's own version and the non-number soon. Each test points the proxy
 * settings in a temporary home at one server's port, so the checker's request reaches that server.
 * It then looks for the New Version Available dialog and reads the stored
 * updatechecker.lastest_version and updatechecker.last_check values. The servers live for the
 * whole class and are destroyed at its end.
 */
package seo.spider.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;
import seo.spider.util.AppInfo;

/** The update check against the stand-in update server, reached through the proxy setting. */
public class UpdateCheckerTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private static Process newer;
	private static Process same;
	private static Process garbled;
	private static int newerPort;
	private static int samePort;
	private static int garbledPort;
	private String userHome;
	private ConfigFileStore store;

	private static Process stub(String version) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Runs the source file directly with the java launcher of the same JVM, with the path
		// resolved against the working directory. stderr is merged into stdout so port() reads a
		// single stream.
		return new ProcessBuilder(java, "stubs/UpdateServer.java", version).redirectErrorStream(true).start();
	}

	/** The port the stand-in printed it is listening on. */
	private static int port(Process stub) throws Exception {
		String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
		return Integer.parseInt(line.replaceAll(".*127\\.0\\.0\\.1:(\\d+).*", "$1"));
	}

	@BeforeClass
	public static void startStandIns() throws Exception {
		newer = stub("9.99");
		// The exact version the running program reports.
		same = stub(Double.toString(AppInfo.getVersion()));
		garbled = stub("soon");
		newerPort = port(newer);
		samePort = port(same);
		garbledPort = port(garbled);
	}

	@AfterClass
	public static void stopStandIns() {
		newer.destroy();
		same.destroy();
		garbled.destroy();
	}

	@Before
	public void useTemporaryHome() {
		userHome = System.getProperty("user.home");
		// Settings for this test are written under the temporary home.
		System.setProperty("user.home", home.getRoot().getPath());
		store = new ConfigFileStore();
		// The port is set in each check. The server answers the version only at
		// /products/seo-spider/getlatestversion.php and returns 404 everywhere else.
		store.setBoolean("proxy.enabled", true);
		store.setString("proxy.address", "127.0.0.1");
	}

	@After
	public void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	private JDialog check(int serverPort, long lastCheck) throws Exception {
		store.setInt("proxy.port", serverPort);
		// Passing 0 leaves the last check unset, so the server is asked.
		if (lastCheck > 0) {
			store.setLong("updatechecker.last_check", lastCheck);
		}
		// The check runs on the test thread.
		new UpdateChecker(new SpiderConfig(store, false), store).run();
		// The dialog task was queued before this one, so it is showing when this runs
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// The dialog is disposed so it does not stay showing in later tests, and a null result
		// means nothing was offered.
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && window instanceof JDialog
					&& "New Version Available".equals(((JDialog) window).getTitle())) {
				window.dispose();
				return (JDialog) window;
			}
		}
		return null;
	}

	@Test
	public void aNewerVersionIsStoredAndOffered() throws Exception {
		assertNotNull(check(newerPort, 0));
		// 9.99 is stored as the latest version.
		assertEquals(9.99, store.getDouble("updatechecker.lastest_version", 0), 0);
		// A fresh store reads last_check as the current time in seconds, within 5, so the time was
		// saved to the file.
		assertEquals(System.currentTimeMillis() / 1000, new ConfigFileStore().getLong("updatechecker.last_check", 0), 5);
	}

	@Test
	public void theSameVersionOffersNothing() throws Exception {
		assertNull(check(samePort, 0));
		// The same version is still stored, but no dialog is shown.
		assertEquals(AppInfo.getVersion(), store.getDouble("updatechecker.lastest_version", 0), 0);
	}

	@Test
	public void anAnswerThatIsNoNumberKeepsTheOldValue() throws Exception {
		// Preset so the unchanged value shows that the answer soon was not stored.
		store.setDouble("updatechecker.lastest_version", AppInfo.getVersion());
		assertNull(check(garbledPort, 0));
		assertEquals(AppInfo.getVersion(), store.getDouble("updatechecker.lastest_version", 0), 0);
	}

	@Test
	public void withinADayTheServerIsNotAskedAgain() throws Exception {
		store.setDouble("updatechecker.lastest_version", AppInfo.getVersion());
		// The last check was one hour ago, 3600 seconds, which is within a day, so not even the
		// newer server's answer is fetched and the value stays.
		assertNull(check(newerPort, System.currentTimeMillis() / 1000 - 3600));
		assertEquals(AppInfo.getVersion(), store.getDouble("updatechecker.lastest_version", 0), 0);
	}
}
