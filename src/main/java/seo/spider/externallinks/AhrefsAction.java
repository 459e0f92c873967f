/*
 * Opens the Ahrefs backlinks page for the selected URL. The URL goes through
 * UrlUtils.stripProtocol, is appended unencoded to a fixed address, and is handed to
 * BrowserLauncher.
 */
package seo.spider.externallinks;

import seo.spider.spider.UrlUtils;
import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class AhrefsAction extends ExternalLinkAction {
  public AhrefsAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Ahrefs");
  }
  
  @Override
  public final void openUrl(String url) {
    String targetUrl = " https://ahrefs.com/site-explorer/backlinks/domain/" + UrlUtils.stripProtocol(url);
    
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
