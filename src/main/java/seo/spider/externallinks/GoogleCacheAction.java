/*
 * Opens Google's cached copy of the selected URL. The UrlUtils.stripProtocol result is
 * form-encoded after the cache: operator in the webcache search address and opened through
 * BrowserLauncher.
 */
package seo.spider.externallinks;

import seo.spider.spider.UrlUtils;
import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class GoogleCacheAction extends ExternalLinkAction {
  public GoogleCacheAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Check Google Cache");
  }
  
  @Override
  public final void openUrl(String url) {
    String targetUrl = "http://webcache.googleusercontent.com/search?q=cache:" + asParameter(UrlUtils.stripProtocol(url));
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
