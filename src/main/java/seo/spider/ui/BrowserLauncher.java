/*
 * Opens a url string in the desktop's default browser by turning it into a URL and then, through
 * UrlUtils.toUri, into a URI. IO, URI-syntax and runtime failures are logged as warnings and not
 * rethrown.
 */
package seo.spider.ui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Logger;

import seo.spider.spider.UrlUtils;

public class BrowserLauncher {
	private static final Logger logger = Logger.getLogger(BrowserLauncher.class.getName());
	
	public static void openInBrowser(String urlString) {
		try {
			// A malformed string throws MalformedURLException, which is an IOException, so it ends
			// up in the first catch.
			URL url = new URL(urlString);
			URI uri = UrlUtils.toUri(url);
			logger.info("Opening '" + uri.toString() + "' in browser (url was '" + url.toString() + "')");
			Desktop.getDesktop().browse(uri);
		} catch (IOException e) {
			logger.warning(e.toString());
		} catch (URISyntaxException e) {
			logger.warning(e.toString());
		} catch (RuntimeException e) {
			logger.warning(e.toString());
		}
	}
}
