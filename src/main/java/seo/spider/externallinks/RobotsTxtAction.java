/*
 * Opens the robots.txt of the selected URL's site in the browser. When the URL cannot be parsed,
 * it logs a warning and opens nothing.
 */
package seo.spider.externallinks;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public class RobotsTxtAction extends ExternalLinkAction {
  private static final Logger LOGGER = Logger.getLogger(RobotsTxtAction.class.getName());
  
  public RobotsTxtAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Open robots.txt");
  }

  @Override
  public final void openUrl(String urlString) {    
    try {
      URL url = new URL (urlString);
      URL target = new URL(url.getProtocol(), url.getHost(), url.getPort(), "/robots.txt");
      BrowserLauncher.openInBrowser(target.toString());
    } catch (MalformedURLException e) {
      LOGGER.warning("Failed to open robots.txt for " + urlString + " because " + e.toString());
    }
  }
}
